// Stand-in for the Cultureland store (its payment page's account and its server): payments and their control codes.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A payment is made only when a test's own call has set {@link #paid}; each gets a control code, which the store's
 * server confirms for the merchant's order it paid ({@link #paidOrder}).
 */
public class Cultureland {
    /** the user is signed in to Cultureland */
    public static boolean signedIn;
    /** the user pays on the payment page; only a test's own call sets this */
    public static boolean paid;

    /** control code -> the merchant's order id it paid */
    private static final Map<String, String> payments = new LinkedHashMap<String, String>();
    private static long sequence;

    public static synchronized void reset() {
        signedIn = false;
        paid = false;
        payments.clear();
    }

    /** the payment page: the new payment's control code, or null when nothing was paid */
    public static synchronized String pay(boolean testMode, String payKey, String appId, String projectId, String userId, String orderId) {
        if (!signedIn || !paid || isEmpty(payKey) || isEmpty(appId) || isEmpty(projectId) || isEmpty(orderId)) {
            return null;
        }
        sequence++;
        String controlCode = (testMode ? "T" : "C") + String.format("%010d", sequence);
        payments.put(controlCode, orderId);
        return controlCode;
    }

    /** the merchant's order that the control code paid, or null */
    public static synchronized String paidOrder(String controlCode) {
        return payments.get(controlCode);
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
