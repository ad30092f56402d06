// Stand-in for the Efun platform's phone binding (the bindPhone.html page and its form, the login server's bind-state query).
package standin;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * bindPhone.html?uid=&sign=&timestamp=&language=&gameCode= shows a form that posts uid, sign, timestamp and phone to
 * user_bindPhone.shtml; the login sign (EfunServer.sign) must match. user_checkBindPhone.shtml answers the state.
 */
public class EfunPhoneServer {

    /** the bound phones by user id */
    public static final Map<String, String> phones = Collections.synchronizedMap(new HashMap<String, String>());

    public static synchronized void install(StandInServer server) {
        phones.clear();
        server.route("*", "/bindPhone.html", EfunPhoneServer::page);
        server.route("*", "/user_bindPhone.shtml", EfunPhoneServer::bind);
        server.route("*", "/user_checkBindPhone.shtml", EfunPhoneServer::check);
    }

    static String page(StandInServer.Request request) {
        StringBuilder form = new StringBuilder("<html><body><form method=\"post\" action=\"user_bindPhone.shtml\">");
        for (String name : new String[]{"uid", "sign", "timestamp", "gameCode"}) {
            form.append("<input type=\"hidden\" name=\"").append(name).append("\" value=\"")
                    .append(String.valueOf(request.param(name)).replace("\"", "&quot;")).append("\"/>");
        }
        return form.append("<input type=\"tel\" name=\"phone\"/><input type=\"submit\"/></form></body></html>").toString();
    }

    static String bind(StandInServer.Request request) throws Exception {
        String uid = request.param("uid");
        String phone = request.param("phone");
        // the page's link carries the sign unencoded: a "+" of the base64 sign arrives as a space
        String sign = String.valueOf(request.param("sign")).replace(' ', '+');
        if (uid == null || !EfunServer.sign(uid, String.valueOf(request.param("timestamp"))).equals(sign)) {
            return new JSONObject().put("code", "1002").put("message", "sign error").toString();
        }
        if (phone == null || !phone.matches("\\+?[0-9]{6,15}")) {
            return new JSONObject().put("code", "1003").put("message", "invalid phone").toString();
        }
        phones.put(uid, phone);
        return new JSONObject().put("code", "1000").put("message", "success").toString();
    }

    static String check(StandInServer.Request request) throws Exception {
        String uid = request.param("userId");
        if (!EfunServer.GAME.equals(request.param("gameCode")) || request.param("signature") == null
                || !StandInServer.md5(EfunServer.APP_KEY + EfunServer.GAME + request.param("timestamp") + uid).equals(request.param("signature"))) {
            return new JSONObject().put("code", "1002").put("message", "sign error").toString();
        }
        return new JSONObject().put("code", "1000").put("message", "success")
                .put("state", phones.containsKey(uid) ? "ALRESDY_BIND" : "NOT_BIND").toString();
    }
}
