// Stand-in for the Efun pay server (Google and DMM orders, the web-pay page, the JP purchase limit), answering as the Efun pay client parses.
package standin;

import com.android.billingclient.api.BillingClient;
import com.dmm.games.billing.DmmBilling;
import com.dmm.games.billing.DmmPayment;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Requests are signed md5(appKey + gameCode + timestamp + userId) like the other Efun servers; replies {"code":"1000",...}.
 * An order is delivered only for a purchase that Google Play signed (BillingClient's key) or that DMM holds as paid,
 * or, for the web-pay page, when a test calls {@link #markPaid}.
 */
public class EfunPayServer {

    // state a test may set; install() restores the defaults
    /** users over their monthly purchase limit (JP) */
    public static final Set<String> overLimit = Collections.synchronizedSet(new HashSet<String>());
    /** Google's purchase verification cannot be reached: Google purchases are not delivered */
    public static volatile boolean googleDown;
    /** DMM's payment check cannot be reached: DMM payments are not delivered */
    public static volatile boolean dmmDown;

    // what the server holds
    /** orders by efunOrderId: the create request's fields, "state" created / paid / delivered and the delivered "purchase" */
    public static final Map<String, JSONObject> orders = Collections.synchronizedMap(new LinkedHashMap<String, JSONObject>());
    /** efunOrderIds in the order they were delivered */
    public static final List<String> delivered = new CopyOnWriteArrayList<String>();
    static final AtomicLong orderSeq = new AtomicLong(7000000);

    public static synchronized void install(StandInServer server) {
        overLimit.clear();
        googleDown = false;
        dmmDown = false;
        orders.clear();
        delivered.clear();
        server.route("*", "/google_createOrder.shtml", EfunPayServer::createOrder);
        server.route("*", "/dmm_createOrder.shtml", EfunPayServer::createOrder);
        server.route("*", "/google_verifyOrder.shtml", EfunPayServer::verifyOrder);
        server.route("*", "/dmm_checkOrder.shtml", EfunPayServer::checkDmmOrder);
        server.route("*", "/google_webPay.shtml", EfunPayServer::webPay);
        server.route("*", "/pay_purchaseLimit.shtml", EfunPayServer::purchaseLimit);
    }

    /** the web-pay page's payer has paid the order */
    public static void markPaid(String efunOrderId) throws Exception {
        orders.get(efunOrderId).put("state", "paid");
    }

    private static boolean isDown(StandInServer.Request request) {
        return !request.host.endsWith(".efun.example") || EfunServer.down.contains(request.host);
    }

    private static String reply(String code, String message) throws Exception {
        return new JSONObject().put("code", code).put("message", message).toString();
    }

    private static boolean signed(StandInServer.Request request) {
        return EfunServer.GAME.equals(request.param("gameCode")) && request.param("signature") != null
                && StandInServer.md5(EfunServer.APP_KEY + EfunServer.GAME + request.param("timestamp") + request.param("userId"))
                .equals(request.param("signature"));
    }

    private static String newOrder(StandInServer.Request request) throws Exception {
        String efunOrderId = "E" + orderSeq.incrementAndGet();
        JSONObject order = new JSONObject();
        for (String field : new String[]{"userId", "serverCode", "creditId", "efunLevel", "productId", "payMoney", "remark", "levelType"}) {
            order.put(field, request.param(field) == null ? "" : request.param(field));
        }
        orders.put(efunOrderId, order.put("state", "created").put("api", request.path));
        return efunOrderId;
    }

    static String createOrder(StandInServer.Request request) throws Exception {
        if (isDown(request)) {
            return null;
        }
        if (!signed(request) || String.valueOf(request.param("userId")).isEmpty()) {
            return reply("1002", "sign error");
        }
        if (request.param("productId") == null || request.param("productId").isEmpty()) {
            return reply("1003", "productId required");
        }
        return new JSONObject(reply("1000", "success")).put("efunOrderId", newOrder(request)).toString();
    }

    /** delivers the order of a Google purchase: Play's signature, the order's user and product, once per order */
    static String verifyOrder(StandInServer.Request request) throws Exception {
        if (isDown(request)) {
            return null;
        }
        if (!signed(request)) {
            return reply("1002", "sign error");
        }
        if (googleDown) {
            return reply("1500", "Google verification unavailable");
        }
        String data = request.param("purchaseData");
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initVerify(BillingClient.playPublicKey());
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        if (!signature.verify(Base64.getDecoder().decode(request.param("dataSignature")))) {
            return reply("1004", "purchase signature error");
        }
        JSONObject purchase = new JSONObject(data);
        String efunOrderId = purchase.optString("obfuscatedProfileId");
        return deliver(efunOrderId, request.param("userId"), purchase.optString("productId"), purchase.optString("purchaseToken"));
    }

    /** delivers the order of a payment that DMM holds as paid */
    static String checkDmmOrder(StandInServer.Request request) throws Exception {
        if (isDown(request)) {
            return null;
        }
        if (!signed(request)) {
            return reply("1002", "sign error");
        }
        if (dmmDown) {
            return reply("1500", "DMM unavailable");
        }
        DmmPayment paid = null;
        synchronized (DmmBilling.unsettled) {
            for (DmmPayment payment : DmmBilling.unsettled) {
                if (payment.getPaymentId().equals(request.param("paymentId")) && payment.getOrderId().equals(request.param("efunOrderId"))) {
                    paid = payment;
                }
            }
        }
        if (paid == null) {
            return reply("1005", "not paid at DMM");
        }
        return deliver(paid.getOrderId(), request.param("userId"), paid.getProductId(), paid.getPaymentId());
    }

    private static String deliver(String efunOrderId, String userId, String productId, String paymentId) throws Exception {
        JSONObject order = orders.get(efunOrderId);
        if (order == null || !order.optString("userId").equals(userId) || !order.optString("productId").equals(productId)) {
            return reply("1003", "no such order");
        }
        synchronized (order) {
            if ("delivered".equals(order.optString("state")) && !paymentId.equals(order.optString("purchase"))) {
                return reply("1006", "order already delivered");
            }
            if (!"delivered".equals(order.optString("state"))) {
                order.put("state", "delivered").put("purchase", paymentId);
                delivered.add(efunOrderId);
            }
        }
        return new JSONObject(reply("1000", "success")).put("efunOrderId", efunOrderId).toString();
    }

    /** the web-pay page of an order (one order per game order "remark"): it reports the result once the order is paid */
    static String webPay(StandInServer.Request request) throws Exception {
        if (isDown(request)) {
            return null;
        }
        if (!signed(request)) {
            return "<html><body><p>sign error</p><a href=\"efunpay://close\">close</a></body></html>";
        }
        String efunOrderId = null;
        synchronized (orders) {
            for (Map.Entry<String, JSONObject> order : orders.entrySet()) {
                if (order.getValue().optString("remark").equals(request.param("remark"))
                        && order.getValue().optString("userId").equals(request.param("userId"))) {
                    efunOrderId = order.getKey();
                }
            }
        }
        if (efunOrderId == null) {
            efunOrderId = newOrder(request);
        }
        JSONObject order = orders.get(efunOrderId);
        String kind = "1".equals(order.optString("levelType")) ? "third-party pay" : "Google web pay";
        String result = "paid".equals(order.optString("state")) ? "<script>EfunPay.payResult(\"1000\",\"" + efunOrderId + "\");</script>" : "";
        return "<html><body data-order=\"" + efunOrderId + "\"><p>" + kind + ": " + order.optString("productId") + "</p>"
                + "<a href=\"efunpay://close\">close</a>" + result + "</body></html>";
    }

    static String purchaseLimit(StandInServer.Request request) throws Exception {
        if (isDown(request)) {
            return null;
        }
        if (!signed(request) || String.valueOf(request.param("userId")).isEmpty()) {
            return reply("1002", "sign error");
        }
        if (overLimit.contains(request.param("userId"))) {
            return reply("1001", "今月の購入限度額を超えています。");
        }
        return reply("1000", "success");
    }
}
