// Stand-in for the SEA Plus payment servers: UPoint init.php (getcode, inquiry), the web payment page init.php and its inquiry.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every call is checked with the MD5 signature that the client makes with the service's secret ({@link #secrets},
 * the client's efunSEAPlus* / efunUPoint* resources). A transaction stays pending until a test calls
 * {@link #markPaid}: UPoint answers "100" and the web inquiry "601" before, "200" after.
 */
public class SeaPlusServer {

    public static final String WEB_SERVICE_ID = "efun-th-2231";
    public static final String UPOINT_SERVICE_ID = "efun-id-0418";

    /** the secret of each service id; a test may change one to see a signature refused */
    public static final Map<String, String> secrets = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    /** transaction (UPoint p_txid or web orderid) to its status, in creation order */
    public static final Map<String, String> transactions = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    public static synchronized void install(StandInServer server) {
        secrets.clear();
        secrets.put(WEB_SERVICE_ID, "7c1e5a9d3b2f48e6a0d4c8b1f5e3a7d9");
        secrets.put(UPOINT_SERVICE_ID, "2b8f4d6a1c9e47f3b5a0d2c8e6f1a3b7");
        transactions.clear();
        server.route("payments.example", "/sdk_server/init.php", SeaPlusServer::upoint);
        server.route("sdk-server.example", "/sdk_server/init.php", SeaPlusServer::page);
        server.route("wpay.easy2pay.co", "/inquiry", SeaPlusServer::inquiry);
        HttpsProxy.use(server);
    }

    /** the payment arrived (the operator got the SMS, the card was accepted) */
    public static void markPaid(String transaction) {
        transactions.put(transaction, "200");
    }

    /** the newest transaction */
    public static String latest() {
        synchronized (transactions) {
            List<String> ids = new ArrayList<String>(transactions.keySet());
            return ids.isEmpty() ? null : ids.get(ids.size() - 1);
        }
    }

    private static boolean signed(StandInServer.Request request, String serviceId, String... values) {
        String secret = secrets.get(serviceId);
        return secret != null && StandInServer.md5(String.join("", values) + secret).equals(request.param("sig"));
    }

    private static String upoint(StandInServer.Request request) {
        String act = request.param("act");
        String txId = request.param("p_txid");
        String serviceId = request.param("service_id");
        if ("getcode".equals(act)) {
            String msisdn = request.param("msisdn");
            if (!signed(request, serviceId, act, request.param("amount"), request.param("item"), msisdn,
                    request.param("operator"), txId, serviceId)) {
                return "{\"status\":\"401\",\"message\":\"Invalid signature\"}";
            }
            if (msisdn == null || !msisdn.startsWith("628")) {
                return "{\"status\":\"999\",\"message\":\"Invalid msisdn\"}";
            }
            transactions.put(txId, "100");
            String code = StandInServer.md5(txId).substring(0, 6).toUpperCase();
            return "{\"status\":\"200\",\"sms_code\":\"UPOINT " + code + "\",\"shortcode\":\"99899\"}";
        }
        if ("inquiry".equals(act)) {
            if (!signed(request, serviceId, act, txId, serviceId)) {
                return "{\"status\":\"401\",\"message\":\"Invalid signature\"}";
            }
            String status = transactions.get(txId);
            return status == null ? "{\"status\":\"404\",\"message\":\"Transaction not found\"}"
                    : "{\"status\":\"" + status + "\",\"p_txid\":\"" + txId + "\"}";
        }
        return null;
    }

    /** The payment page; it closes with molsdk://Close?event=OnPurchaseResult&txid=... or ?event=OnEvent (cancel). */
    private static String page(StandInServer.Request request) {
        String[] keys = {"for", "price", "channel", "sid", "orderid", "uid", "v"};
        Arrays.sort(keys);
        StringBuilder values = new StringBuilder();
        for (String key : keys) {
            String value = request.param(key);
            if (value != null && !value.isEmpty()) {
                values.append(value);
            }
        }
        if (!signed(request, request.param("sid"), values.toString())) {
            return "<html><body><p>Invalid signature</p><a href=\"molsdk://Close?event=OnEvent\">Close</a></body></html>";
        }
        String orderId = request.param("orderid");
        transactions.put(orderId, "601");
        String txId = "W" + StandInServer.md5(orderId).substring(0, 10);
        return "<html><body><form><p>" + request.param("channel") + "</p><input name=\"serial\"/><input name=\"pin\"/></form>"
                + "<a href=\"molsdk://Close?event=OnPurchaseResult&txid=" + txId + "\">OK</a>"
                + "<a href=\"molsdk://Close?event=OnEvent\">Cancel</a></body></html>";
    }

    private static String inquiry(StandInServer.Request request) {
        String orderId = request.param("orderid");
        String serviceId = request.param("sid");
        if (!signed(request, serviceId, orderId, serviceId)) {
            return "{\"status\":\"401\",\"detail\":\"Invalid signature\"}";
        }
        String status = transactions.get(orderId);
        return status == null ? "{\"status\":\"404\",\"detail\":\"Order not found\"}"
                : "{\"status\":\"" + status + "\",\"detail\":\"" + ("200".equals(status) ? "Paid" : "Pending") + "\"}";
    }
}
