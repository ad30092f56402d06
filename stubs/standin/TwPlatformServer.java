// Stand-in for the TW platform servers (com.meldaro.twplatform): float buttons, member info, menu config, area codes, activities, dynamic domains, customer service, gifts and messages.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Installed by {@link EfunServer#install}. Hosts http://<service>.twpf.example/ (the client's m_twpf_domain_* strings):
 * form POSTs, JSON replies as the client's Gson beans read them. Requests that carry the HT login's userid, sign and
 * timestamp are checked with {@link EfunServer#sign}; member info hands out a token that the customer-service and
 * person-centre calls must carry.
 */
public class TwPlatformServer {
    private static final String HOST = ".twpf.example";

    // state a test may set; install() restores the defaults
    /** the float buttons' answer code and types, in the server's order */
    public static volatile String floatCode;
    public static final List<String> buttons = new CopyOnWriteArrayList<String>();
    /** the member info answer code */
    public static volatile String memberCode;
    /** VIP members (userid) */
    public static final Set<String> vips = Collections.synchronizedSet(new HashSet<String>());
    /** the operating menu config (cdkg/get.shtml) */
    public static volatile String menu;
    /** unread system messages (events) per userid */
    public static final Map<String, Integer> unreadEvents = Collections.synchronizedMap(new HashMap<String, Integer>());

    // what the servers keep
    /** member tokens: token -> userid */
    static final Map<String, String> tokens = Collections.synchronizedMap(new HashMap<String, String>());
    /** the players' roles: "userid serverCode" -> roleid -> name */
    static final Map<String, Map<String, String>> roles = Collections.synchronizedMap(new HashMap<String, Map<String, String>>());
    /** questions per userid, each {title, content, imgUrl, problemType, phone, email, roleId, roleName, serverCode, reply} */
    public static final Map<String, List<JSONObject>> questions = Collections.synchronizedMap(new HashMap<String, List<JSONObject>>());
    static final Map<String, Integer> unreadReplies = Collections.synchronizedMap(new HashMap<String, Integer>());
    /** uploaded screenshots: image URL -> bytes */
    public static final Map<String, byte[]> uploads = Collections.synchronizedMap(new LinkedHashMap<String, byte[]>());
    /** the gifts: giftId -> {giftId, name, createdTime} */
    static final Map<String, JSONObject> gifts = Collections.synchronizedMap(new LinkedHashMap<String, JSONObject>());
    /** received gifts per userid, each {giftId, name, serial} */
    static final Map<String, List<JSONObject>> serials = Collections.synchronizedMap(new HashMap<String, List<JSONObject>>());
    static final Map<String, Integer> unseenSerials = Collections.synchronizedMap(new HashMap<String, Integer>());

    public static synchronized void install(StandInServer server) {
        floatCode = "1";
        buttons.clear();
        Collections.addAll(buttons, "fhide", "cs", "person", "activity", "newsandactivity");
        memberCode = "1000";
        vips.clear();
        unreadEvents.clear();
        tokens.clear();
        roles.clear();
        questions.clear();
        unreadReplies.clear();
        uploads.clear();
        gifts.clear();
        serials.clear();
        unseenSerials.clear();
        addGift("g1", "新手禮包", 1700000000000L);
        addGift("g2", "雙十禮包", 1700000100000L);
        String web = "http://web" + HOST + "/";
        menu = "{\"code\":\"e1000\",\"data\":{\"dVis\":false,\"menuInfo\":["
                + "{\"id\":\"1\",\"name\":\"會員中心\",\"url\":\"\",\"subList\":["
                + sub("1-1", "商城", web + "shop", true, false, "[{\"name\":\"道具\",\"url\":\"" + web + "shop/items\",\"vis\":true,\"process\":false},"
                + "{\"name\":\"月卡\",\"url\":\"" + web + "shop/card\",\"vis\":true,\"process\":true}]") + ","
                + sub("1-2", "系統訊息", web + "sysinfo", true, false, "[]") + ","
                + sub("1-3", "個人資料", "", true, false, "[]") + ","
                + sub("1-4", "禮包中心", "", true, false, "[]") + ","
                + sub("1-5", "我的序號", "", true, false, "[]") + "]},"
                + "{\"id\":\"2\",\"name\":\"官方消息\",\"url\":\"\",\"subList\":["
                + sub("2-1", "公告", web + "news/notice", true, false, "[]") + ","
                + sub("2-2", "攻略", web + "news/guide", true, false, "[]") + "]},"
                + "{\"id\":\"3\",\"name\":\"客服中心\",\"url\":\"\",\"subList\":["
                + sub("3-1", "常見問題", web + "cs/faq", true, false, "[]") + ","
                + sub("3-2", "我要提問", "", true, false, "[]") + ","
                + sub("3-3", "線上客服", web + "cs/online", true, false, "[]") + "]},"
                + "{\"id\":\"4\",\"name\":\"活動\",\"url\":\"http://activity" + HOST + "/event/index.html\",\"subList\":[]}]}}";
        server.route("*", "/game_openFloatButton.shtml", TwPlatformServer::floatButton);
        server.route("*", "/v2/member_getMemberInfo.shtml", TwPlatformServer::memberInfo);
        server.route("*", "/cdkg/get.shtml", request -> ours(request) ? menu : null);
        server.route("*", "/baseconfig/v1/areacodes.json", request -> ours(request) ? "[{\"text\":\"台灣 +886\",\"value\":\"886\","
                + "\"pattern\":\"^09\\\\d{8}$\"},{\"text\":\"香港 +852\",\"value\":\"852\",\"pattern\":\"^[5689]\\\\d{7}$\"}]" : null);
        server.route("*", "/act_getActivityList.shtml", TwPlatformServer::activityList);
        server.route("*", "/" + EfunServer.GAME + "/pfandroid/efunVersionCode.txt", request -> ours(request) ? "2" : null);
        server.route("*", "/" + EfunServer.GAME + "/pfandroid/efunDomainInventory.txt", TwPlatformServer::inventory);
        server.route("*", "/cs_replyCount.shtml", TwPlatformServer::replyCount);
        server.route("*", "/cs_questionList.shtml", TwPlatformServer::questionList);
        server.route("*", "/cs_findGameServerRole.shtml", TwPlatformServer::gameServerRole);
        server.route("*", "/cs_imageUploadByChar.shtml", TwPlatformServer::imageUpload);
        server.route("*", "/cs_create.shtml", TwPlatformServer::csCreate);
        server.route("*", "/gift_maxCreatedTime.shtml", TwPlatformServer::giftMaxCreatedTime);
        server.route("*", "/gift_handleGiftStatus.shtml", TwPlatformServer::giftHandleGiftStatus);
        server.route("*", "/gift_list.shtml", TwPlatformServer::giftList);
        server.route("*", "/gift_receive.shtml", TwPlatformServer::giftReceive);
        server.route("*", "/gift_serialList.shtml", TwPlatformServer::serialList);
        server.route("*", "/msg_unreadCount.shtml", TwPlatformServer::msgUnreadCount);
    }

    private static String sub(String id, String name, String url, boolean vis, boolean process, String subList) {
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"url\":\"" + url + "\",\"vis\":" + vis + ",\"process\":" + process
                + ",\"subList\":" + subList + "}";
    }

    /** a player's role on a server, as the game server knows it */
    public static void addRole(String uid, String serverCode, String roleId, String name) {
        roles.computeIfAbsent(uid + " " + serverCode, k -> Collections.synchronizedMap(new LinkedHashMap<String, String>())).put(roleId, name);
    }

    /** a new gift in the gift centre */
    public static void addGift(String giftId, String name, long createdTime) {
        try {
            gifts.put(giftId, new JSONObject().put("giftId", giftId).put("name", name).put("createdTime", createdTime));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** customer service answers the player's oldest unanswered question */
    public static void answer(String uid, String reply) throws Exception {
        for (JSONObject question : questions.getOrDefault(uid, new ArrayList<JSONObject>())) {
            if (question.optString("reply").isEmpty()) {
                question.put("reply", reply);
                unreadReplies.merge(uid, 1, Integer::sum);
                return;
            }
        }
    }

    private static boolean ours(StandInServer.Request request) {
        return request.host.endsWith(HOST);
    }

    private static String reply(String code, String message) throws Exception {
        return new JSONObject().put("code", code).put("message", message).toString();
    }

    /** the HT login's sign for this userid and timestamp */
    private static boolean signed(StandInServer.Request request, String uid) {
        String sign = request.param("sign");
        return uid != null && sign != null && EfunServer.sign(uid, request.param("timestamp")).equals(sign);
    }

    /** the userid of the request's member token, or null */
    private static String member(StandInServer.Request request) {
        String token = request.param("token") != null ? request.param("token") : request.param("sdkToken");
        return token == null ? null : tokens.get(token);
    }

    static String floatButton(StandInServer.Request request) throws Exception {
        if (!ours(request)) {
            return null;
        }
        if (!signed(request, request.param("userId")) || !EfunServer.GAME.equals(request.param("gameCode"))) {
            return reply("1002", "sign error");
        }
        JSONArray list = new JSONArray();
        for (String type : new ArrayList<String>(buttons)) {
            list.put(new JSONObject().put("type", type));
        }
        return new JSONObject().put("code", floatCode).put("buttons", list).toString();
    }

    static String memberInfo(StandInServer.Request request) throws Exception {
        if (!ours(request)) {
            return null;
        }
        String uid = request.param("uid");
        if (!signed(request, uid) || !EfunServer.GAME.equals(request.param("gameCode"))) {
            return reply("1002", "sign error");
        }
        if (!"1000".equals(memberCode)) {
            return reply(memberCode, "member info unavailable");
        }
        String token = StandInServer.md5(uid + request.param("timestamp") + System.nanoTime());
        tokens.put(token, uid);
        boolean bound = !"mac".equals(request.param("loginType")) || EfunTwServer.accounts.containsValue(Long.valueOf(uid));
        JSONObject user = new JSONObject()
                .put("phoneInfo", new JSONObject().put("phone", "").put("areaCode", "").put("isAuthPhone", false))
                .put("emailInfo", new JSONObject().put("email", ""))
                .put("wechat", "")
                .put("statusInfo", new JSONObject().put("isBindEfunAccount", bound));
        JSONObject result = new JSONObject().put("token", token)
                .put("memberInfo", new JSONObject().put("memberStatusInfo", new JSONObject().put("isVip", vips.contains(uid))))
                .put("userInfo", user);
        return new JSONObject(reply("1000", "success")).put("result", result).toString();
    }

    static String activityList(StandInServer.Request request) throws Exception {
        if (!ours(request)) {
            return null;
        }
        if (!EfunServer.GAME.equals(request.param("gameCode"))) {
            return reply("1001", "unknown game");
        }
        String base = "http://activity" + HOST + "/event/";
        JSONArray list = new JSONArray()
                .put(new JSONObject().put("activityName", "儲值回饋").put("activityUrl", base + "pay.html?serverCode=" + request.param("serverCode")))
                .put(new JSONObject().put("activityName", "登入送禮").put("activityUrl", base + "login.html?serverCode=" + request.param("serverCode")));
        return new JSONObject(reply("1000", "success")).put("result", list).toString();
    }

    static String inventory(StandInServer.Request request) throws Exception {
        if (!ours(request)) {
            return null;
        }
        JSONObject domains = new JSONObject();
        String[] services = {"Game", "Platform", "ImgUpload", "Pay", "Activity"};
        String[] hosts = {"game", "pf", "upload", "pay", "activity"};
        for (int i = 0; i < services.length; i++) {
            String service = services[i];
            String host = "http://" + hosts[i] + "-" + EfunServer.GAME + HOST + "/";
            domains.put("efun" + service + "PreferredUrl", host);
            if (!"Platform".equals(service)) {
                domains.put("efun" + service + "SpareUrl", host);
            }
        }
        return domains.toString();
    }

    static String replyCount(StandInServer.Request request) throws Exception {
        String uid = member(request);
        if (uid == null) {
            return reply("1001", "token invalid");
        }
        return new JSONObject(reply("1000", "success")).put("count", unreadReplies.getOrDefault(uid, 0)).toString();
    }

    static String questionList(StandInServer.Request request) throws Exception {
        String uid = member(request);
        if (uid == null) {
            return reply("1001", "token invalid");
        }
        unreadReplies.remove(uid);
        return new JSONObject(reply("1000", "success")).put("result", new JSONArray(questions.getOrDefault(uid, new ArrayList<JSONObject>()))).toString();
    }

    static String gameServerRole(StandInServer.Request request) throws Exception {
        String uid = request.param("uid");
        if (!signed(request, uid) || !EfunServer.GAME.equals(request.param("gameCode"))) {
            return reply("1002", "sign error");
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String> role : roles.getOrDefault(uid + " " + request.param("serverCode"), new HashMap<String, String>()).entrySet()) {
            list.put(new JSONObject().put("roleid", role.getKey()).put("name", role.getValue()));
        }
        return new JSONObject(reply("1000", "success")).put("gameName", "Security").put("serverName", "S" + request.param("serverCode"))
                .put("list", list).toString();
    }

    static String imageUpload(StandInServer.Request request) throws Exception {
        if (!request.host.startsWith("upload")) {
            return null;
        }
        if (!signed(request, request.param("uid"))) {
            return reply("1002", "sign error");
        }
        byte[] image;
        try {
            image = Base64.getDecoder().decode(String.valueOf(request.param("imgData")));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (image.length == 0) {
            return reply("1003", "empty image");
        }
        String url = "http://" + request.host + "/img/" + uploads.size() + "-" + request.param("fileName");
        uploads.put(url, image);
        return new JSONObject(reply("1000", "success")).put("imgUrl", url).toString();
    }

    static String csCreate(StandInServer.Request request) throws Exception {
        String uid = member(request);
        if (uid == null) {
            return reply("1001", "token invalid");
        }
        String content = request.param("content");
        if (content == null || content.trim().isEmpty() || request.param("roleId") == null || request.param("roleId").isEmpty()) {
            return reply("1003", "問題內容不完整");
        }
        if (request.param("phone").replaceAll("^\\d+-", "").isEmpty() && request.param("email").isEmpty()) {
            return reply("1004", "請留下聯絡方式");
        }
        JSONObject question = new JSONObject().put("reply", "");
        for (String key : new String[]{"title", "content", "imgUrl", "problemType", "phone", "email", "roleId", "roleName", "serverCode"}) {
            question.put(key, request.param(key));
        }
        questions.computeIfAbsent(uid, k -> Collections.synchronizedList(new ArrayList<JSONObject>())).add(question);
        return reply("1000", "提問成功");
    }

    static String giftMaxCreatedTime(StandInServer.Request request) throws Exception {
        if (!EfunServer.GAME.equals(request.param("gameCode"))) {
            return reply("1001", "unknown game");
        }
        long max = 0;
        for (JSONObject gift : new ArrayList<JSONObject>(gifts.values())) {
            max = Math.max(max, gift.getLong("createdTime"));
        }
        return new JSONObject(reply("1000", "success")).put("result", max).toString();
    }

    static String giftHandleGiftStatus(StandInServer.Request request) throws Exception {
        String uid = member(request);
        if (uid == null) {
            return reply("1001", "token invalid");
        }
        return new JSONObject(reply("1000", "success")).put("result", unseenSerials.getOrDefault(uid, 0)).toString();
    }

    private static boolean received(String uid, String giftId) {
        for (JSONObject serial : serials.getOrDefault(uid, new ArrayList<JSONObject>())) {
            if (giftId.equals(serial.optString("giftId"))) {
                return true;
            }
        }
        return false;
    }

    static String giftList(StandInServer.Request request) throws Exception {
        String uid = member(request);
        if (uid == null) {
            return reply("1001", "token invalid");
        }
        JSONArray list = new JSONArray();
        for (JSONObject gift : new ArrayList<JSONObject>(gifts.values())) {
            if (!received(uid, gift.getString("giftId"))) {
                list.put(new JSONObject().put("giftId", gift.getString("giftId")).put("name", gift.getString("name")));
            }
        }
        return new JSONObject(reply("1000", "success")).put("result", list).toString();
    }

    static String giftReceive(StandInServer.Request request) throws Exception {
        String uid = member(request);
        if (uid == null) {
            return reply("1001", "token invalid");
        }
        String giftId = request.param("giftId");
        JSONObject gift = giftId == null ? null : gifts.get(giftId);
        if (gift == null) {
            return reply("1003", "沒有這個禮包");
        }
        if (received(uid, giftId)) {
            return reply("1002", "已領取過");
        }
        JSONObject serial = new JSONObject().put("giftId", giftId).put("name", gift.getString("name"))
                .put("serial", StandInServer.md5(uid + giftId).substring(0, 12).toUpperCase());
        serials.computeIfAbsent(uid, k -> Collections.synchronizedList(new ArrayList<JSONObject>())).add(serial);
        unseenSerials.merge(uid, 1, Integer::sum);
        return new JSONObject(reply("1000", "領取成功")).put("result", new JSONArray().put(serial)).toString();
    }

    static String serialList(StandInServer.Request request) throws Exception {
        String uid = member(request);
        if (uid == null) {
            return reply("1001", "token invalid");
        }
        unseenSerials.remove(uid);
        return new JSONObject(reply("1000", "success")).put("result", new JSONArray(serials.getOrDefault(uid, new ArrayList<JSONObject>()))).toString();
    }

    static String msgUnreadCount(StandInServer.Request request) throws Exception {
        String uid = member(request);
        if (uid == null) {
            return reply("1001", "token invalid");
        }
        JSONObject counts = new JSONObject().put("event", unreadEvents.getOrDefault(uid, 0)).put("guide", 0).put("notice", 0);
        return new JSONObject(reply("1000", "success")).put("result", counts).toString();
    }
}
