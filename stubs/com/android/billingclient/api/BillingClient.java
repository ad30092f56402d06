// Stand-in for Google Play's billing library (BillingClient): the Play Store's purchases are kept in this process and signed with a key made for the run.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONObject;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A purchase is cancelled by the player unless a test sets {@link #paid}; a paid purchase stays owned until it is consumed.
 * The products on sale are those a test lists in {@link #products} (sku → price in micros and currency), as in the Play Console.
 */
public class BillingClient {

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }

    // the Play Store's state; a test sets it, reset() restores it
    /** the player pays the purchases he is asked for */
    public static volatile boolean paid;
    /** the Play Store's billing service can be reached */
    public static volatile boolean available = true;
    /** the products on sale: sku → {"price_amount_micros":..,"price_currency_code":..,"title":..} */
    public static final Map<String, JSONObject> products = Collections.synchronizedMap(new LinkedHashMap<String, JSONObject>());
    /** purchases made and not consumed yet */
    public static final List<Purchase> owned = new CopyOnWriteArrayList<Purchase>();

    private static final KeyPair PLAY_KEY = newKey();

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static void reset() {
        paid = false;
        available = true;
        products.clear();
        owned.clear();
    }

    /** the app's licence key in the Play Console: verifies the purchases' signatures */
    public static PublicKey playPublicKey() {
        return PLAY_KEY.getPublic();
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        ready = available;
        final int code = available ? BillingResponseCode.OK : BillingResponseCode.BILLING_UNAVAILABLE;
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(code, available ? "" : "Billing service unavailable on device.")));
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final List<SkuDetails> details = new ArrayList<SkuDetails>();
        int code = ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_UNAVAILABLE;
        if (ready) {
            for (String sku : params.getSkusList()) {
                JSONObject product = products.get(sku);
                if (product != null) {
                    try {
                        details.add(new SkuDetails(new JSONObject(product.toString()).put("productId", sku)
                                .put("type", params.getSkuType()).toString()));
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        final BillingResult result = new BillingResult(code, "");
        main.post(() -> responseListener.onSkuDetailsResponse(result, details));
    }

    /** the Play purchase screen: the player pays ({@link #paid}) or cancels; the result goes to the listener */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(BillingResponseCode.SERVICE_UNAVAILABLE, "");
        }
        String sku = params.getSkuDetails().getSku();
        if (!products.containsKey(sku)) {
            return new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE, "");
        }
        synchronized (owned) {
            for (Purchase purchase : owned) {
                if (purchase.getSku().equals(sku)) {
                    return new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "");
                }
            }
        }
        final List<Purchase> purchases = new ArrayList<Purchase>();
        final int code;
        if (paid) {
            try {
                JSONObject data = new JSONObject().put("orderId", "GPA." + UUID.randomUUID())
                        .put("packageName", context.getPackageName()).put("productId", sku)
                        .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                        .put("purchaseToken", UUID.randomUUID().toString())
                        .put("obfuscatedAccountId", params.getObfuscatedAccountId())
                        .put("obfuscatedProfileId", params.getObfuscatedProfileId());
                Purchase purchase = new Purchase(data.toString(), sign(data.toString()));
                owned.add(purchase);
                purchases.add(purchase);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            code = BillingResponseCode.OK;
        } else {
            code = BillingResponseCode.USER_CANCELED;
        }
        main.post(() -> listener.onPurchasesUpdated(new BillingResult(code, ""), code == BillingResponseCode.OK ? purchases : null));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.SERVICE_UNAVAILABLE, ""), null);
        }
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK, ""), new ArrayList<Purchase>(owned));
    }

    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener responseListener) {
        int code = ready ? BillingResponseCode.ITEM_NOT_OWNED : BillingResponseCode.SERVICE_UNAVAILABLE;
        synchronized (owned) {
            for (Purchase purchase : owned) {
                if (ready && purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    owned.remove(purchase);
                    code = BillingResponseCode.OK;
                    break;
                }
            }
        }
        final BillingResult result = new BillingResult(code, "");
        main.post(() -> responseListener.onConsumeResponse(result, params.getPurchaseToken()));
    }

    private static String sign(String data) throws Exception {
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(PLAY_KEY.getPrivate());
        signature.update(data.getBytes("UTF-8"));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    private static KeyPair newKey() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
