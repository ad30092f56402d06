// Stand-in for the SG servers (frame, role, control, log and the TCP heartbeat server), answering as the SG client parses.
package standin;

import com.bririrex.sdk.utils.SGUtils;
import com.game.platform.PlatformConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Frame calls carry data=JSON and sign=md5(data+signKey) and are answered {"errno","errmsg","data"}.
 * Hosts: cn.gamesdk.example / sandbox.gamesdk.example (frame, log), role(-test).gamesdk.example (roles,
 * data encrypted with SGUtils.encrypt), api.sdk.example (device-info control), cdn.gamesdk.example (files).
 * The heartbeat listens on its own local port, published in the system properties sg.socket.host/port.
 */
public class SGServer {
    /** salt of the device-info and heartbeat AES keys (base64 "ZjRkNzRj..." in the client) */
    static final String SALT = "f4d74cd2d93bb9becd9c179342b2199c";

    // state a test may set; install() restores the defaults
    /** platformKey answers an error this many times before it succeeds */
    public static int platformKeyFailures;
    /** the newest game version: a client with another versionCode is told to update */
    public static String latestVersion;
    /** the "at" notice or ad JSON that getVersion hands out ("" = none) */
    public static String at;
    /** answer of Mpay/switchOrNot: "1001" switches pay to the GardaTro pay page */
    public static String payMethod;
    /** rebate ("scale") that getOrder returns for the switched pay */
    public static int scale;
    /** the role server is down: addRoleInfo / upRoleInfo answer an error */
    public static boolean roleServerDown;
    /** errno of log/log */
    public static int logErrno;

    // what the servers received
    public static final List<JSONObject> createdRoles = new CopyOnWriteArrayList<JSONObject>();
    public static final List<JSONObject> roleLevels = new CopyOnWriteArrayList<JSONObject>();
    public static final List<JSONObject> orders = new CopyOnWriteArrayList<JSONObject>();
    public static final List<JSONObject> deviceInfos = new CopyOnWriteArrayList<JSONObject>();
    public static final List<String> logRows = new CopyOnWriteArrayList<String>();
    static final Set<String> knownDevices = Collections.synchronizedSet(new HashSet<String>());
    static final AtomicInteger orderSeq = new AtomicInteger();

    private static Heartbeat heartbeat;

    public static synchronized void install(StandInServer server) {
        platformKeyFailures = 0;
        latestVersion = null;
        at = "";
        payMethod = "1000";
        scale = 0;
        roleServerDown = false;
        logErrno = 1000;
        createdRoles.clear();
        roleLevels.clear();
        orders.clear();
        deviceInfos.clear();
        logRows.clear();
        knownDevices.clear();
        for (String host : new String[]{"cn.gamesdk.example", "sandbox.gamesdk.example"}) {
            server.route(host, "/api/platformKey", SGServer::platformKey);
            server.route(host, "/api/getVersion", SGServer::getVersion);
            server.route(host, "/Getorder/getOrder", SGServer::getOrder);
            server.route(host, "/Getorder/getOrderDemo", SGServer::getOrder);
            server.route(host, "/Mpay/switchOrNot", SGServer::switchOrNot);
            server.route(host, "/api/getPlatformUid", SGServer::getPlatformUid);
            server.route(host, "/log/log", SGServer::log);
        }
        for (String host : new String[]{"role.gamesdk.example", "role-test.gamesdk.example"}) {
            server.route(host, "/sdkapi/addRoleInfo", request -> role(request, createdRoles));
            server.route(host, "/sdkapi/upRoleInfo", request -> role(request, roleLevels));
        }
        server.route("api.sdk.example", "/control/conform", SGServer::conform);
        server.route("api.sdk.example", "/control/upload", SGServer::upload);
        server.route("cdn.gamesdk.example", "/*", request -> "file " + request.path);
        if (heartbeat == null) {
            heartbeat = new Heartbeat();
        }
        heartbeat.reset();
        System.setProperty("sg.socket.host", "127.0.0.1");
        System.setProperty("sg.socket.port", String.valueOf(heartbeat.socket.getLocalPort()));
    }

    public static Heartbeat heartbeat() {
        return heartbeat;
    }

    static String reply(int errno, String errmsg, JSONObject data) throws Exception {
        return new JSONObject().put("errno", errno).put("errmsg", errmsg)
                .put("data", data == null ? new JSONObject() : data).toString();
    }

    /** data=JSON signed with md5(data + signKey); null when the sign is wrong */
    static JSONObject signedData(StandInServer.Request request) throws Exception {
        String data = request.param("data");
        if (data == null || !SGUtils.md5(data + PlatformConfig.signKey).equals(request.param("sign"))) {
            return null;
        }
        return new JSONObject(data);
    }

    static String platformKey(StandInServer.Request request) throws Exception {
        JSONObject data = signedData(request);
        if (data == null) {
            return reply(1003, "sign error", null);
        }
        if (platformKeyFailures > 0) {
            platformKeyFailures--;
            return reply(1500, "server busy", null);
        }
        // the client sends md5 of its platform name
        String platform = null;
        for (String name : new String[]{"gardatro", "efun", "m", "tencent"}) {
            if (SGUtils.md5(name).equals(data.optString("platform"))) {
                platform = name;
            }
        }
        if (platform == null) {
            return reply(1004, "unknown platform", null);
        }
        return reply(1000, "", new JSONObject().put("platform", platform)
                .put("server", data.optString("game") + "_" + platform).put("ip", "127.0.0.1"));
    }

    static String getVersion(StandInServer.Request request) throws Exception {
        JSONObject data = signedData(request);
        if (data == null) {
            return reply(1003, "sign error", null);
        }
        String version = data.optString("versionCode");
        String latest = latestVersion == null ? version : latestVersion;
        return reply(1000, "", new JSONObject().put("toUpdate", !latest.equals(version)).put("versionCode", latest)
                .put("downloadUrl", "http://cdn.gamesdk.example/apk/" + data.optString("game") + "_" + latest + ".apk")
                .put("at", at));
    }

    static String getOrder(StandInServer.Request request) throws Exception {
        String platform = request.param("platform");
        String sign = SGUtils.md5(platform + request.param("game") + request.param("zone") + request.param("amount")
                + request.param("uid") + request.param("channelParam") + request.param("time") + PlatformConfig.signKey);
        if (!sign.equals(request.param("sign"))) {
            return reply(1003, "sign error", null);
        }
        int amount = Integer.parseInt(request.param("amount"));
        if (amount < 0) {
            return reply(1002, "invalid amount", null);
        }
        String orderId = "SG" + request.param("time") + orderSeq.incrementAndGet();
        orders.add(new JSONObject(request.params).put("orderid", orderId));
        // amount is in fen; the Efun channels pay in USD / TWD
        JSONObject channelRet = new JSONObject().put("scale", scale)
                .put("usdAmount", String.valueOf(Math.round(amount / 7.0) / 100.0))
                .put("twdAmount", String.valueOf(Math.round(amount * 4.4 / 100.0)));
        return reply(1000, "", new JSONObject().put("orderid", orderId).put("channelRet", channelRet.toString()));
    }

    static String switchOrNot(StandInServer.Request request) throws Exception {
        JSONObject data = signedData(request);
        if (data == null || data.optString("uid").isEmpty()) {
            return reply(1003, "sign error", null);
        }
        return reply(1000, "", new JSONObject().put("isOk", payMethod));
    }

    static String getPlatformUid(StandInServer.Request request) throws Exception {
        JSONObject data = signedData(request);
        if (data == null || data.optString("uid").isEmpty()) {
            return reply(1003, "sign error", null);
        }
        String pid = SGUtils.md5(data.optString("game") + data.optString("platform") + data.optString("uid")).substring(0, 16);
        return reply(1000, "", new JSONObject().put("pid", pid));
    }

    static String log(StandInServer.Request request) throws Exception {
        JSONArray rows = new JSONArray(request.param("data"));
        if (logErrno == 1000) {
            for (int i = 0; i < rows.length(); i++) {
                logRows.add(rows.getString(i));
            }
        }
        return reply(logErrno, logErrno == 1000 ? "" : "log server error", null);
    }

    /** the stream cipher of SGUtils.encrypt: XOR, so the same run decrypts */
    static String sgDecrypt(String data, String t) {
        byte[] in = Base64.getDecoder().decode(data);
        byte[] key = SGUtils.md5(new String(new char[8]) + t).getBytes(StandardCharsets.UTF_8);
        byte[] box = new byte[256];
        for (int k = 0; k < 256; k++) {
            box[k] = key[k % key.length];
        }
        byte[] out = new byte[in.length];
        int i = 0;
        int j = 0;
        for (int l = 0; l < in.length; l++) {
            i = (i + 1) & 0xff;
            j = (j + box[i]) & 0xff;
            byte swap = box[i];
            box[i] = box[j];
            box[j] = swap;
            out[l] = (byte) (in[l] ^ box[(box[i] + box[j]) & 0xff]);
        }
        return new String(out, StandardCharsets.UTF_8);
    }

    static String role(StandInServer.Request request, List<JSONObject> into) throws Exception {
        if (roleServerDown) {
            return reply(1500, "server busy", null);
        }
        JSONObject role = new JSONObject(sgDecrypt(request.param("data"), request.param("t")));
        if (role.optString("uid").isEmpty() || role.optString("roleId").isEmpty()) {
            return reply(1001, "uid and roleId required", null);
        }
        into.add(role);
        return reply(1000, "", null);
    }

    static String conform(StandInServer.Request request) throws Exception {
        // asks for the device info once per device
        boolean allow = !knownDevices.contains(request.param("deviceId"));
        return reply(1000, "", new JSONObject().put("allowUpload", allow).put("t", String.valueOf(System.currentTimeMillis())));
    }

    static String aesDecrypt(String key, String data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
    }

    static String upload(StandInServer.Request request) throws Exception {
        String t = request.param("t");
        JSONObject info = new JSONObject(aesDecrypt(SGUtils.md5(SALT + SGUtils.md5(t)), request.param("data")));
        deviceInfos.add(info);
        knownDevices.add(info.optString("deviceId"));
        return reply(1000, "", null);
    }

    /**
     * The TCP heartbeat server: "\n"-terminated lines. The client opens with md5("studio"+ms)+ms, gets the server
     * time, sends its AES-encrypted identity and gets {"code":0,"data":{"freq","actStr"}}; then it sends actStr
     * every freq seconds and gets "ok". A set reconnectAfter answers the next heartbeat with code 2001 once.
     */
    public static class Heartbeat {
        final ServerSocket socket;
        /** seconds between heartbeats, handed to the client */
        public volatile int freq;
        /** when > 0, the next heartbeat is answered {"code":2001,"data":{"rTime":reconnectAfter}}, once */
        public volatile int reconnectAfter;
        /** identities (uid) of the accepted handshakes, in order */
        public final List<String> logins = new CopyOnWriteArrayList<String>();
        /** heartbeat lines received */
        public final List<String> beats = new CopyOnWriteArrayList<String>();

        Heartbeat() {
            try {
                socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            Thread acceptor = new Thread(() -> {
                while (true) {
                    try {
                        final Socket client = socket.accept();
                        new Thread(() -> serve(client), "sg-heartbeat-client").start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "sg-heartbeat");
            acceptor.setDaemon(true);
            acceptor.start();
        }

        void reset() {
            freq = 1;
            reconnectAfter = 0;
            logins.clear();
            beats.clear();
        }

        void serve(Socket client) {
            try (Socket s = client) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                PrintWriter out = new PrintWriter(s.getOutputStream(), true);
                String hello = in.readLine();
                if (hello == null || hello.length() <= 32
                        || !SGUtils.md5("studio" + hello.substring(32)).equals(hello.substring(0, 32))) {
                    return;
                }
                long serverTime = System.currentTimeMillis();
                out.println(serverTime);
                JSONObject who = new JSONObject(aesDecrypt(SGUtils.md5(SALT + SGUtils.md5(String.valueOf(serverTime))), in.readLine()));
                String[] uid = who.optString("uid").split(",");
                if (uid.length != 3 || !uid[1].equals(String.valueOf(serverTime))
                        || !SGUtils.md5(uid[0] + "##" + serverTime).equals(uid[2])) {
                    out.println("{\"code\":1001,\"data\":{}}");
                    return;
                }
                logins.add(uid[0]);
                out.println(new JSONObject().put("code", 0)
                        .put("data", new JSONObject().put("freq", freq).put("actStr", "beat:" + uid[0])));
                String line;
                while ((line = in.readLine()) != null && !line.isEmpty()) {
                    beats.add(line);
                    if (reconnectAfter > 0) {
                        out.println(new JSONObject().put("code", 2001).put("data", new JSONObject().put("rTime", reconnectAfter)));
                        reconnectAfter = 0;
                    } else {
                        out.println("ok");
                    }
                }
            } catch (Exception e) {
                // the client went away
            }
        }
    }
}
