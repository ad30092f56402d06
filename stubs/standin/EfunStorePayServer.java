// Stand-in for the Efun pay server's OneStore and Cultureland (guide store) endpoints, checking payments with the stand-in stores.
package standin;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Form POSTs to the pay domains (efunPayPreferredUrl / efunPaySpareUrl): orders are created for the game's user,
 * the coins of an order are sent once, and only for a payment the store confirms: a OneStore purchase that carries
 * the order (developer payload) and product, a Cultureland control code that paid the order.
 */
public class EfunStorePayServer {

    /** hosts, or host + path, that give an empty reply, e.g. "pay.efun.example", "pay.efun.example/onestore_callbackBySDK.shtml" */
    public static final Set<String> empty = Collections.synchronizedSet(new HashSet<String>());
    /** hosts whose OneStore callback answers a page that is not JSON */
    public static final Set<String> notJson = Collections.synchronizedSet(new HashSet<String>());
    /** orders whose coins were sent: "<efunOrderId> <userId> <productId>" */
    public static final List<String> credited = new CopyOnWriteArrayList<String>();

    static final Map<String, Map<String, String>> orders = Collections.synchronizedMap(new HashMap<String, Map<String, String>>());
    static final Set<String> delivered = Collections.synchronizedSet(new HashSet<String>());
    static final AtomicLong orderSeq = new AtomicLong(5000);

    /** Installs the endpoints with no orders; the stand-in stores start afresh too. */
    public static synchronized void install(StandInServer server) {
        empty.clear();
        notJson.clear();
        credited.clear();
        orders.clear();
        delivered.clear();
        OneStore.reset();
        Cultureland.reset();
        server.route("*", "/onestore_createOrder.shtml", EfunStorePayServer::oneStoreOrder);
        server.route("*", "/onestore_callbackBySDK.shtml", EfunStorePayServer::oneStoreCallback);
        server.route("*", "/dynamicPay_checkout.shtml", EfunStorePayServer::culturelandOrder);
        server.route("*", "/dynamicPay_culturelandCallbak.shtml", EfunStorePayServer::culturelandCallback);
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** a new order for the game's user and product, or null when the request lacks them */
    private static String order(StandInServer.Request request, String prefix) {
        if (!EfunServer.GAME.equals(request.param("gameCode")) || isEmpty(request.param("userId"))
                || isEmpty(request.param("productId")) || isEmpty(request.param("serverCode"))) {
            return null;
        }
        String efunOrderId = prefix + orderSeq.incrementAndGet();
        orders.put(efunOrderId, new LinkedHashMap<String, String>(request.params));
        return efunOrderId;
    }

    private static void credit(String efunOrderId) {
        Map<String, String> order = orders.get(efunOrderId);
        credited.add(efunOrderId + " " + order.get("userId") + " " + order.get("productId"));
    }

    static String oneStoreOrder(StandInServer.Request request) throws Exception {
        if (empty.contains(request.host) || empty.contains(request.host + request.path)) {
            return "";
        }
        String efunOrderId = order(request, "OS");
        if (efunOrderId == null) {
            return new JSONObject().put("result", "1001").put("msg", "invalid order parameters").toString();
        }
        return new JSONObject().put("result", "0000").put("efunOrderId", efunOrderId).toString();
    }

    /** the purchase is checked with the OneStore server; its coins go out once */
    static String oneStoreCallback(StandInServer.Request request) throws Exception {
        if (empty.contains(request.host) || empty.contains(request.host + request.path)) {
            return "";
        }
        if (notJson.contains(request.host)) {
            return "<html>busy</html>";
        }
        String efunOrderId = request.param("efunOrderId");
        Map<String, String> order = isEmpty(efunOrderId) ? null : orders.get(efunOrderId);
        JSONObject purchase = isEmpty(request.param("purchaseId")) ? null : OneStore.purchase(request.param("purchaseId"));
        if (order == null || purchase == null
                || !purchase.getString("orderId").equals(request.param("tstoreOrderId"))
                || !purchase.getString("developerPayload").equals(efunOrderId)
                || !purchase.getString("packageName").equals(request.param("packageName"))
                || !purchase.getString("productId").equals(order.get("productId"))) {
            return new JSONObject().put("result", "1002").put("msg", "purchase not verified").toString();
        }
        if (delivered.add(request.param("purchaseId"))) {
            credit(efunOrderId);
        }
        return new JSONObject().put("result", "0000").put("msg", "success").toString();
    }

    static String culturelandOrder(StandInServer.Request request) throws Exception {
        if (empty.contains(request.host) || empty.contains(request.host + request.path)) {
            return "";
        }
        String efunOrderId = "cultureland".equals(request.param("flag")) ? order(request, "CL") : null;
        if (efunOrderId == null) {
            return new JSONObject().put("resultCode", "1001").put("message", "invalid order parameters").toString();
        }
        return new JSONObject().put("resultCode", "0000").put("efunOrderId", efunOrderId).put("message", "success").toString();
    }

    /** coins only for a control code that Cultureland confirms paid this order; once */
    static String culturelandCallback(StandInServer.Request request) throws Exception {
        if (empty.contains(request.host) || empty.contains(request.host + request.path)) {
            return "";
        }
        String efunOrderId = request.param("efunOrderId");
        String controlCode = request.param("controlCode");
        if (isEmpty(efunOrderId) || !orders.containsKey(efunOrderId) || isEmpty(controlCode)
                || !efunOrderId.equals(Cultureland.paidOrder(controlCode))) {
            return new JSONObject().put("resultCode", "1002").put("message", "payment not confirmed").toString();
        }
        if (delivered.add(controlCode)) {
            credit(efunOrderId);
        }
        return new JSONObject().put("resultCode", "0000").put("message", "success").toString();
    }
}
