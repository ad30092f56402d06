// Stand-in for the Efun servers (dynamic domains, login, unified switch, event upload), answering as the Efun client parses.
package standin;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Form POSTs to http://<service>.efun.example/<api>.shtml, JSON replies {"code":"1000",...}.
 * The dynamic-domain service names each game's own domains: http://<service>-<gameCode>.efun.example/ and,
 * as spare, http://<service>-<gameCode>-spare.efun.example/.
 * Requests are signed md5(appKey + gameCode + timestamp + id); login signs its answer with {@link #sign}.
 */
public class EfunServer {
    /** the game and its app key (the client's string resources efunGameCode / efunAppKey) */
    public static final String GAME = "twldj";
    public static final String APP_KEY = "5d3a1c7e9b2f4e60a8c1d7f3b6e2a9c4";

    // state a test may set; install() restores the defaults
    /** hosts that answer nothing (404), e.g. "dynamic.efun.example" */
    public static final Set<String> down = Collections.synchronizedSet(new HashSet<String>());
    /** the unified switches by name, each a JSON object */
    public static final Map<String, String> switches = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    // what the servers received
    /** uploaded events "<api> <event> <userId>", e.g. "ads_uploadEvent loginRole 100001" */
    public static final List<String> events = new CopyOnWriteArrayList<String>();
    static final Map<String, Long> devices = Collections.synchronizedMap(new HashMap<String, Long>());
    static final AtomicLong userSeq = new AtomicLong(100000);

    public static synchronized void install(StandInServer server) {
        down.clear();
        switches.clear();
        switches.put("application", "{\"officialWebsite\":{\"url\":\"http://www.efun.example/" + GAME + "?lang=ko\"},"
                + "\"activityUrl\":{\"url\":\"http://event.efun.example/" + GAME + "?lang=ko\"}}");
        events.clear();
        devices.clear();
        server.route("*", "/dynamic_domainList.shtml", EfunServer::domains);
        server.route("*", "/user_deviceLogin.shtml", EfunServer::deviceLogin);
        server.route("*", "/switch_typeNames.shtml", EfunServer::switches);
        server.route("*", "/event_logEvent.shtml", EfunServer::event);
        server.route("*", "/ads_uploadEvent.shtml", EfunServer::event);
        EfunTwServer.install(server);
        EfunPayServer.install(server);
        TwPlatformServer.install(server);
    }

    /** the login sign: base64 HMAC-SHA256 of userid + timestamp with the game's app key */
    public static String sign(String userId, String timestamp) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(APP_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal((userId + timestamp).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }


    private static boolean isDown(StandInServer.Request request) {
        return !request.host.endsWith(".efun.example") || down.contains(request.host);
    }

    private static String reply(String code, String message) throws Exception {
        return new JSONObject().put("code", code).put("message", message).toString();
    }

    /** a request signed md5(appKey + gameCode + timestamp + id) by the game */
    private static boolean signed(StandInServer.Request request, String id) throws Exception {
        return GAME.equals(request.param("gameCode")) && request.param("signature") != null
                && StandInServer.md5(APP_KEY + GAME + request.param("timestamp") + id).equals(request.param("signature"));
    }

    static String domains(StandInServer.Request request) throws Exception {
        if (isDown(request)) {
            return null;
        }
        String game = request.param("gameCode");
        if (!GAME.equals(game)) {
            return reply("1001", "unknown game");
        }
        JSONObject answer = new JSONObject(reply("1000", "success")).put("qxdlSwitch", "0");
        for (String service : new String[]{"Login", "Game", "Pay"}) {
            String host = "http://" + service.toLowerCase() + "-" + game;
            answer.put("efun" + service + "PreferredUrl", host + ".efun.example/").put("efun" + service + "SpareUrl", host + "-spare.efun.example/");
        }
        return answer.toString();
    }

    /** device guest login: a new device registers (1000), a known one logs in (1006) */
    static String deviceLogin(StandInServer.Request request) throws Exception {
        if (isDown(request)) {
            return null;
        }
        String device = request.param("deviceId");
        if (device == null || device.isEmpty() || !signed(request, device)) {
            return reply("1002", "sign error");
        }
        Long uid = devices.get(device);
        String code = "1006";
        if (uid == null) {
            uid = userSeq.incrementAndGet();
            devices.put(device, uid);
            code = "1000";
        }
        String timestamp = String.valueOf(System.currentTimeMillis());
        return new JSONObject(reply(code, "success")).put("userid", uid).put("timestamp", timestamp)
                .put("sign", sign(String.valueOf(uid), timestamp)).toString();
    }

    static String switches(StandInServer.Request request) throws Exception {
        if (isDown(request)) {
            return null;
        }
        if (!GAME.equals(request.param("gameCode"))) {
            return reply("1001", "unknown game");
        }
        JSONObject result = new JSONObject();
        for (String name : String.valueOf(request.param("typeNames")).split(",")) {
            String value = switches.get(name.trim());
            if (value != null) {
                result.put(name.trim(), new JSONObject(value));
            }
        }
        return new JSONObject(reply("1000", "success")).put("result", result).toString();
    }

    static String event(StandInServer.Request request) throws Exception {
        if (isDown(request)) {
            return null;
        }
        if (!signed(request, request.param("userId"))) {
            return reply("1002", "sign error");
        }
        String api = request.path.substring(1, request.path.indexOf(".shtml"));
        events.add(api + " " + request.param("event") + " " + request.param("userId"));
        return reply("1000", "success");
    }
}
