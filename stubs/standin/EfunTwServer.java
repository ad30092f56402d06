// Stand-in for the Efun servers of the TW UI (HT market): TW unified switches, account activation, third-party login and bind.
package standin;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Installed by {@link EfunServer#install}; {@link #twSwitches} adds the TW unified switches. Form POSTs to the login domain, JSON replies {"code":..., "message":...}.
 * Activation signature: md5(appKey + timestamp + activaTion + equipmentCode + gameCode + codeType);
 * third login: md5(appKey + gameCode + timestamp + thirdPlateId); bind: md5(appKey + timestamp + loginName + loginPwd + thirdPlateId + gameCode).
 */
public class EfunTwServer {
    // state a test may set; install() restores the defaults
    /** the dynamic-domain answer's pre-registration (qxdl) switch */
    public static volatile boolean qxdlSwitch;
    /** random codes (codeType 1) activate a device */
    public static volatile boolean randomCodes;
    /** activation codes handed out by the pre-registration page, each good once */
    public static final Set<String> issuedCodes = Collections.synchronizedSet(new HashSet<String>());

    // what the servers keep
    /** activated devices (equipmentCode) */
    public static final Set<String> activated = Collections.synchronizedSet(new HashSet<String>());
    /** Efun accounts: loginName -> userid */
    public static final Map<String, Long> accounts = Collections.synchronizedMap(new HashMap<String, Long>());
    static final Map<String, Long> thirds = Collections.synchronizedMap(new HashMap<String, Long>());
    static final Set<String> bound = Collections.synchronizedSet(new HashSet<String>());

    public static synchronized void install(StandInServer server) {
        qxdlSwitch = false;
        randomCodes = true;
        issuedCodes.clear();
        activated.clear();
        accounts.clear();
        thirds.clear();
        bound.clear();
        server.route("*", "/dynamic_domainList.shtml", EfunTwServer::domains);
        server.route("*", "/standard_preheatUsers.shtml", EfunTwServer::preheat);
        server.route("*", "/user_thirdLogin.shtml", EfunTwServer::thirdLogin);
        server.route("*", "/user_bindThird.shtml", EfunTwServer::bindThird);
    }

    /** the TW game's unified switches: device, Facebook, Google and Baha login, no activation; a test may change them */
    public static void twSwitches() {
        String site = "http://www.efun.example/" + EfunServer.GAME;
        EfunServer.switches.put("login", "{\"userSwitchEnable\":\"0\",\"autoLoginPopup\":\"1\",\"logintype\":["
                + "{\"type\":\"mac_login\",\"logintype\":\"mac\",\"order\":\"1\"},{\"type\":\"fb_login\",\"logintype\":\"fb\",\"order\":\"2\"},"
                + "{\"type\":\"google_login\",\"logintype\":\"gg\",\"order\":\"3\"},{\"type\":\"baha_login\",\"logintype\":\"baha\",\"order\":\"4\"}]}");
        EfunServer.switches.put("management", "{\"bahaWebsite\":{\"url\":\"" + site + "/baha\"},\"fbWebsite\":{\"url\":\"" + site
                + "/fb\"},\"officialWebsite\":{\"url\":\"" + site + "\"}}");
        EfunServer.switches.put("notice", "{\"gameUrl\":\"" + site + "/notice\",\"interval\":\"30\"}");
        EfunServer.switches.put("advertisingAudit", "{\"gameVersions\":\"1.0\",\"termsLink\":\"" + site + "/terms\"}");
    }

    private static boolean isDown(StandInServer.Request request) {
        return !request.host.endsWith(".efun.example") || EfunServer.down.contains(request.host);
    }

    private static String reply(String code, String message) throws Exception {
        return new JSONObject().put("code", code).put("message", message).toString();
    }

    private static String login(String code, long uid) throws Exception {
        String timestamp = String.valueOf(System.currentTimeMillis());
        return new JSONObject(reply(code, "success")).put("userid", uid).put("timestamp", timestamp)
                .put("sign", EfunServer.sign(String.valueOf(uid), timestamp)).toString();
    }

    static String domains(StandInServer.Request request) throws Exception {
        String answer = EfunServer.domains(request);
        if (answer == null || !answer.contains("\"qxdlSwitch\"")) {
            return answer;
        }
        return new JSONObject(answer).put("qxdlSwitch", qxdlSwitch ? "1" : "0").toString();
    }

    /** activation: an issued code or (random mode) a random one activates the device; an empty code asks whether it is activated */
    static String preheat(StandInServer.Request request) throws Exception {
        if (isDown(request)) {
            return null;
        }
        String code = request.param("activaTion") == null ? "" : request.param("activaTion");
        String device = request.param("equipmentCode");
        String codeType = request.param("codeType");
        if (!EfunServer.GAME.equals(request.param("gameCode")) || device == null || !StandInServer.md5(EfunServer.APP_KEY
                + request.param("timestamp") + code + device + EfunServer.GAME + codeType).equals(request.param("signature"))) {
            return reply("1002", "sign error");
        }
        if (activated.contains(device)) {
            return reply("1006", "already activated");
        }
        if (code.isEmpty()) {
            return reply("1001", "not activated");
        }
        if (("1".equals(codeType) && randomCodes) || issuedCodes.remove(code)) {
            activated.add(device);
            return reply("1000", "activated");
        }
        return reply("1004", "invalid activation code");
    }

    /** Facebook / Google / Baha login: a new id registers (1000), a known one logs in (1006) */
    static String thirdLogin(StandInServer.Request request) throws Exception {
        if (isDown(request)) {
            return null;
        }
        String id = request.param("thirdPlateId");
        if (id == null || id.isEmpty() || !EfunServer.GAME.equals(request.param("gameCode")) || !StandInServer.md5(EfunServer.APP_KEY
                + EfunServer.GAME + request.param("timestamp") + id).equals(request.param("signature"))) {
            return reply("1002", "sign error");
        }
        String key = request.param("thirdPlate") + ":" + id;
        Long uid = thirds.get(key);
        String code = "1006";
        if (uid == null) {
            uid = EfunServer.userSeq.incrementAndGet();
            thirds.put(key, uid);
            code = "1000";
        }
        return login(code, uid);
    }

    /** bind a signed-in device / third-party user to a new Efun account; the user keeps its userid */
    static String bindThird(StandInServer.Request request) throws Exception {
        if (isDown(request)) {
            return null;
        }
        String name = request.param("loginName");
        String id = request.param("thirdPlateId");
        String plate = request.param("thirdPlate");
        if (name == null || id == null || !EfunServer.GAME.equals(request.param("gameCode")) || !StandInServer.md5(EfunServer.APP_KEY
                + request.param("timestamp") + name + request.param("loginPwd") + id + EfunServer.GAME).equals(request.param("signature"))) {
            return reply("1002", "sign error");
        }
        Long uid = "mac".equals(plate) ? EfunServer.devices.get(id) : thirds.get(plate + ":" + id);
        if (uid == null) {
            return reply("1005", "user not found");
        }
        if (bound.contains(plate + ":" + id)) {
            return reply("1007", "already bound");
        }
        if (accounts.containsKey(name.toLowerCase())) {
            return reply("1003", "account exists");
        }
        accounts.put(name.toLowerCase(), uid);
        bound.add(plate + ":" + id);
        return login("1000", uid);
    }
}
