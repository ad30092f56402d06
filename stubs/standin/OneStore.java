// Stand-in for the OneStore store (its app on the device and its server): account, login and purchase screens, purchases, consumption.
package standin;

import android.content.Intent;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The store signs each purchase with the game's key pair from the OneStore console (its public half ships in the game
 * as TstorePublicKey). A test plays the store app's screens: {@link #answer} gives the result of the screen that the
 * client started; a purchase is paid only when a test's own call has set {@link #paid}.
 */
public class OneStore {
    public static final String LOGIN = "com.onestore.iap.LOGIN";
    public static final String PURCHASE = "com.onestore.iap.PURCHASE";
    public static final String UPDATE_OR_INSTALL = "com.onestore.iap.UPDATE_OR_INSTALL";

    /** the game's private key in the OneStore console (PKCS#8, base64) */
    private static final String CONSOLE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBAK55O2TeqP73Fg94fTfKtNLYfmiukqs7siEzl7GC2V50HuDwmrIu5n7VNTgC3G7a6tqkDR8efz5mngJWQUO5C2YDWuQEdRRS/xmZy3MkavO7gaVLhbCro90O3S2otzPmF5/+iOtLXqwVnpguTuK9k9tyG57NMOczzWYDMGtYDtnXAgMBAAECgYEAhtdXGdwjy/l2aTp7vBTDr3h2Kb1RyVj3kEVpZV11VVR1UO9i/3bT2Q46dTFw35P9kkDbi0Nsn/N7Bt9WzVpD/amNnnEumUJxS/fONhUu4Mod85sVJxM7nTxzkMCnk1t9ObqhU7l/kNiqStYvKLWvXYhqTSo3/l0KGuzqvxf2n6ECQQDmh9de5pVpChNkqmZVq3G9ruEM4Ra8sbwFhnL24otrkSRAVe5ZaGOclmcE9WVI/YMDQ3hteBgdQRdB2x1KuguPAkEAwb/p8zIHv6PHifBy0QHuc51sykJLY0BysX243SeJ0vE0JQIfEU1gf+4vZnS9APwu7aCI2WIN2NpdyBE0CgHJOQJBAL4BOIH/iyYIJ/PQfogdxqGQge0bmKHt3Aqxxg+2qTL/beGY8dq/L1rgnAh6OgDu8gy+j4OqeDWkcIbXEk2FCgECQHVlcb44DFXkSR2dohRelTtcofST4tYK0PQW95KZSHuWR0A9XtG/Dr+1dOchyPv10gGOCh2dukIxXi3BrsR5fJECQAcHE/D7vYHl23HRLPVBJqeg/a5oNhYCFu5XvZB3O0PZHiEQX8pDxFY67bF9K266+9cClTCry6YNUJLk3ZYxETg=";

    /** the device's OneStore account is signed in */
    public static boolean signedIn;
    /** the user pays on the purchase screen; only a test's own call sets this */
    public static boolean paid;

    private static final Map<String, JSONObject> purchases = new LinkedHashMap<String, JSONObject>();
    private static final List<String> consumed = new ArrayList<String>();
    private static long sequence;

    public static synchronized void reset() {
        signedIn = false;
        paid = false;
        purchases.clear();
        consumed.clear();
    }

    /** The store screen's result for the Intent the client started for a result: null when the user backed out. */
    public static synchronized Intent answer(Intent request) throws Exception {
        if (LOGIN.equals(request.getAction())) {
            signedIn = true;
            return new Intent();
        }
        if (!PURCHASE.equals(request.getAction()) || !signedIn || !paid) {
            return null;
        }
        sequence++;
        JSONObject purchase = new JSONObject()
                .put("orderId", "ONESTORE7_" + String.format("%012d", sequence))
                .put("packageName", request.getStringExtra("packageName"))
                .put("productId", request.getStringExtra("productId"))
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseId", "SANDBOX" + String.format("%014d", sequence))
                .put("developerPayload", request.getStringExtra("developerPayload"));
        purchases.put(purchase.getString("purchaseId"), purchase);
        String json = purchase.toString();
        return new Intent().putExtra("purchaseData", json).putExtra("purchaseSignature", sign(json));
    }

    /** the package's unconsumed purchases, each {json, signature} */
    public static synchronized List<String[]> unconsumed(String packageName) throws Exception {
        List<String[]> list = new ArrayList<String[]>();
        for (JSONObject purchase : purchases.values()) {
            if (purchase.getString("packageName").equals(packageName) && !consumed.contains(purchase.getString("purchaseId"))) {
                list.add(new String[]{purchase.toString(), sign(purchase.toString())});
            }
        }
        return list;
    }

    public static synchronized boolean consume(String purchaseId) {
        if (!purchases.containsKey(purchaseId) || consumed.contains(purchaseId)) {
            return false;
        }
        consumed.add(purchaseId);
        return true;
    }

    public static synchronized boolean isConsumed(String purchaseId) {
        return consumed.contains(purchaseId);
    }

    /** the purchase as the store's server knows it (for a developer server's check), or null */
    public static synchronized JSONObject purchase(String purchaseId) {
        return purchases.get(purchaseId);
    }

    private static String sign(String json) throws Exception {
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(CONSOLE_KEY))));
        signer.update(json.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(signer.sign());
    }
}
