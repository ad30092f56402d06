// Stand-in for the OneStore IAP v5 client (com.onestore.iap.api.PurchaseClient), over the stand-in store standin.OneStore.
package com.onestore.iap.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import standin.OneStore;

/**
 * Answers come on the main thread, as the OneStore service's do. The login and purchase screens are the store app's
 * Activities (started for a result); their result Intent goes to handleLoginData / handlePurchaseData. Each purchase
 * the store hands over is checked against the game's public key: a purchase not signed with the matching key is
 * refused with onErrorSecurityException.
 */
public class PurchaseClient {

    public interface ServiceConnectionListener {
        void onConnected();

        void onDisconnected();

        void onErrorNeedUpdateException();
    }

    interface ErrorListener {
        void onError(IapResult result);

        void onErrorRemoteException();

        void onErrorSecurityException();

        void onErrorNeedUpdateException();
    }

    public interface BillingSupportedListener extends ErrorListener {
        void onSuccess();
    }

    public interface LoginFlowListener extends ErrorListener {
        void onSuccess();
    }

    public interface PurchaseFlowListener extends ErrorListener {
        void onSuccess(PurchaseData purchaseData);
    }

    public interface ConsumeListener extends ErrorListener {
        void onSuccess(PurchaseData purchaseData);
    }

    public interface QueryPurchaseListener extends ErrorListener {
        void onSuccess(List<PurchaseData> purchaseDataList, String productType);
    }

    private final Context context;
    private final String publicKey;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ServiceConnectionListener connection;
    private LoginFlowListener loginListener;
    private PurchaseFlowListener purchaseListener;

    public PurchaseClient(Context context, String publicKey) {
        this.context = context;
        this.publicKey = publicKey;
    }

    public void connect(final ServiceConnectionListener listener) {
        connection = listener;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (connection != null) {
                    connection.onConnected();
                }
            }
        });
    }

    public void terminate() {
        connection = null;
    }

    public void isBillingSupportedAsync(int apiVersion, final BillingSupportedListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (OneStore.signedIn) {
                    listener.onSuccess();
                } else {
                    listener.onError(IapResult.RESULT_NEED_LOGIN);
                }
            }
        });
    }

    public void launchLoginFlowAsync(int apiVersion, Activity activity, int requestCode, LoginFlowListener listener) {
        loginListener = listener;
        activity.startActivityForResult(new Intent(OneStore.LOGIN).putExtra("packageName", context.getPackageName()), requestCode);
    }

    public void handleLoginData(Intent data) {
        if (loginListener == null) {
            return;
        }
        if (data != null && OneStore.signedIn) {
            loginListener.onSuccess();
        } else {
            loginListener.onError(IapResult.RESULT_NEED_LOGIN);
        }
    }

    public void launchPurchaseFlowAsync(int apiVersion, Activity activity, int requestCode, String productId, String productName,
                                        String productType, String developerPayload, String gameUserId, boolean promotionApplicable,
                                        PurchaseFlowListener listener) {
        purchaseListener = listener;
        Intent intent = new Intent(OneStore.PURCHASE)
                .putExtra("packageName", context.getPackageName())
                .putExtra("productId", productId)
                .putExtra("productName", productName)
                .putExtra("productType", productType)
                .putExtra("developerPayload", developerPayload)
                .putExtra("gameUserId", gameUserId);
        activity.startActivityForResult(intent, requestCode);
    }

    public void handlePurchaseData(Intent data) {
        if (purchaseListener == null) {
            return;
        }
        String json = data == null ? null : data.getStringExtra("purchaseData");
        if (json == null) {
            purchaseListener.onError(IapResult.RESULT_USER_CANCELED);
            return;
        }
        PurchaseData purchase = verified(json, data.getStringExtra("purchaseSignature"));
        if (purchase == null) {
            purchaseListener.onErrorSecurityException();
        } else {
            purchaseListener.onSuccess(purchase);
        }
    }

    public void consumeAsync(int apiVersion, final PurchaseData purchaseData, final ConsumeListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (OneStore.consume(purchaseData.getPurchaseId())) {
                    listener.onSuccess(purchaseData);
                } else {
                    listener.onError(IapResult.RESULT_ITEM_NOT_OWNED);
                }
            }
        });
    }

    public void queryPurchasesAsync(int apiVersion, final String productType, final QueryPurchaseListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                List<PurchaseData> list = new ArrayList<PurchaseData>();
                List<String[]> unconsumed;
                try {
                    unconsumed = OneStore.unconsumed(context.getPackageName());
                } catch (Exception e) {
                    listener.onErrorRemoteException();
                    return;
                }
                for (String[] signed : unconsumed) {
                    PurchaseData purchase = verified(signed[0], signed[1]);
                    if (purchase == null) {
                        listener.onErrorSecurityException();
                        return;
                    }
                    list.add(purchase);
                }
                listener.onSuccess(list, productType);
            }
        });
    }

    public static void launchUpdateOrInstallFlow(Activity activity) {
        activity.startActivity(new Intent(OneStore.UPDATE_OR_INSTALL));
    }

    /** the purchase, when the store's signature checks out with the game's public key; else null */
    private PurchaseData verified(String json, String signature) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(key);
            verifier.update(json.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT)) ? new PurchaseData(json, signature) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
