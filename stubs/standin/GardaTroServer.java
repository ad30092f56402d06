// Stand-in for the GardaTro account and pay server (every com.gardatro.sdk.ApiPaths endpoint), served by StandInServer.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Keeps users, tokens, phones and SMS codes in memory. Each request but the order query carries
 * "sign" = md5 of its sorted, url-encoded fields plus the game's sign key (see {@link #addGame}).
 * Replies are {"errno":1000,"errmsg":"","data":{...}} or {"errno":&lt;error&gt;,"errmsg":"..."}.
 * An order answers unpaid until a test's own call marks it paid ({@link #markPaid}).
 */
public class GardaTroServer {

    public static final String HOST = "api.gardatro.example";

    public static class User {
        public String uid;
        public String uname;
        /** md5 of the password, as the client sends it */
        public String password;
        public String mobile = "";
        public String realName;
        public String cardNum;
        public boolean trial;
        public String deviceId;
    }

    /** game id -> sign key */
    private static final Map<String, String> signKeys = new HashMap<String, String>();
    /** user name -> user */
    public static final Map<String, User> users = new HashMap<String, User>();
    /** phone -> the last SMS code sent to it (read by the test that plays the phone) */
    public static final Map<String, String> smsCodes = new HashMap<String, String>();
    private static final Map<String, User> tokens = new HashMap<String, User>();
    /** vToken from an account's SMS check -> the account whose password may be reset */
    private static final Map<String, User> resetTokens = new HashMap<String, User>();
    /** vToken from a phone's SMS check -> the phone */
    private static final Map<String, String> phoneTokens = new HashMap<String, String>();
    /** SDK order id -> game order id */
    private static final Map<String, String> orders = new HashMap<String, String>();
    private static final Set<String> paidOrders = new HashSet<String>();
    private static final Random random = new Random();
    private static int serial = 100000;

    public static void install(StandInServer server) {
        server.route(HOST, "/*", new StandInServer.Handler() {
            @Override
            public String handle(StandInServer.Request request) throws Exception {
                return answer(request);
            }
        });
    }

    public static synchronized void addGame(String gameId, String signKey) {
        signKeys.put(gameId, signKey);
    }

    /** A registered (not trial) account with this password. */
    public static synchronized User addUser(String uname, String password) {
        User user = newUser(uname, StandInServer.md5(password));
        users.put(uname, user);
        return user;
    }

    /** A test's own call: the order of this game order id counts as paid. */
    public static synchronized void markPaid(String gameOrderId) {
        paidOrders.add(gameOrderId);
    }

    private static synchronized String answer(StandInServer.Request r) throws Exception {
        String path = r.path;
        if (path.equals("/pay/queryOrder")) {
            String gameOrder = orders.get(r.param("orderId"));
            if (gameOrder == null) {
                return error(1010, "订单不存在");
            }
            return ok(new JSONObject().put("orderId", r.param("orderId"))
                    .put("payStatus", paidOrders.contains(gameOrder) ? "1" : "0"));
        }
        if (!signOk(r)) {
            return error(1001, "签名错误");
        }
        User me = tokens.get(r.param("token"));
        String uname = r.param("uname");
        String code = r.param("smscode");

        if (path.equals("/user/login")) {
            User user = findAccount(uname);
            if (user == null || !user.password.equals(r.param("password"))) {
                return error(1002, "用户名或密码错误");
            }
            return login(user);
        } else if (path.equals("/user/register")) {
            if (uname == null || !uname.matches("[A-Za-z0-9_]{6,20}")) {
                return error(1011, "用户名为6到20位字母或数字");
            }
            if (users.containsKey(uname)) {
                return error(1003, "用户名已存在");
            }
            User user = newUser(uname, r.param("password"));
            users.put(uname, user);
            return login(user);
        } else if (path.equals("/user/guestRegister")) {
            for (User user : users.values()) {
                if (user.trial && user.deviceId != null && user.deviceId.equals(r.param("deviceId"))) {
                    return login(user);
                }
            }
            User user = newUser("ly" + (++serial), StandInServer.md5(String.valueOf(random.nextLong())));
            user.trial = true;
            user.deviceId = r.param("deviceId");
            users.put(user.uname, user);
            return login(user);
        }

        // the rest needs a user, except the password reset
        if (path.equals("/sms/sendUser")) {
            User user = findAccount(uname);
            if (user == null) {
                return error(1002, "账号不存在");
            }
            if (user.mobile.isEmpty()) {
                return error(1006, "该账号未绑定手机");
            }
            return sendCode(user.mobile);
        } else if (path.equals("/sms/verify")) {
            User user = findAccount(uname);
            if (user == null || !checkCode(user.mobile, code)) {
                return error(1007, "验证码错误");
            }
            String vToken = newToken();
            resetTokens.put(vToken, user);
            return ok(new JSONObject().put("token", vToken));
        } else if (path.equals("/user/resetPassword")) {
            User user = resetTokens.remove(r.param("token"));
            if (user == null) {
                return error(1008, "验证已失效,请重新获取验证码");
            }
            user.password = r.param("password");
            return ok(new JSONObject());
        }
        if (me == null) {
            return error(1004, "登录已失效,请重新登录");
        }
        String mobile = r.param("mobile");
        if (path.equals("/user/guestLogin") || path.equals("/user/accountToken")) {
            return ok(userJson(me, r.param("token")));
        } else if (path.equals("/user/info")) {
            return ok(new JSONObject().put("username", me.uname).put("password", me.password));
        } else if (path.equals("/user/realName")) {
            me.realName = r.param("cnname");
            me.cardNum = r.param("cardnum");
            return ok(new JSONObject());
        } else if (path.equals("/user/changePassword")) {
            if (!me.password.equals(r.param("oldpwd"))) {
                return error(1009, "旧密码错误");
            }
            me.password = r.param("newpwd");
            return ok(new JSONObject());
        } else if (path.equals("/sms/send")) {
            if (phoneOwner(mobile) != null) {
                return error(1005, "该手机号已绑定其他账号");
            }
            return sendCode(mobile);
        } else if (path.equals("/sms/sendBind")) {
            if (!me.mobile.equals(mobile)) {
                return error(1006, "不是该账号绑定的手机号");
            }
            return sendCode(mobile);
        } else if (path.equals("/sms/verifyPhone")) {
            if (!checkCode(r.param("phone"), code)) {
                return error(1007, "验证码错误");
            }
            String vToken = newToken();
            phoneTokens.put(vToken, r.param("phone"));
            return ok(new JSONObject().put("token", vToken));
        } else if (path.equals("/sms/verifyPhoneCode")) {
            if (!me.mobile.equals(mobile) || !checkCode(mobile, code)) {
                return error(1007, "验证码错误");
            }
            me.mobile = "";
            return ok(new JSONObject());
        } else if (path.equals("/user/bindPhone")) {
            return bindPhone(r, me);
        } else if (path.equals("/pay/createOrder")) {
            int amount = Integer.parseInt(r.param("amount"));
            if (amount <= 0) {
                return error(1011, "金额错误");
            }
            String orderId = "LY" + (++serial);
            orders.put(orderId, r.param("orderId"));
            return ok(new JSONObject().put("orderId", orderId).put("payParam", "orderId=" + orderId
                    + "&amount=" + amount + "&payChannel=" + r.param("payChannel") + "&channelId=" + r.param("channelId")));
        } else if (path.equals("/pay/check")) {
            String certification = me.realName == null ? "0" : age(me.cardNum) < 18 ? "1" : "2";
            JSONArray channels = new JSONArray()
                    .put(channel("微信支付", "nowPay", "weixin"))
                    .put(channel("QQ钱包", "nowPay", "qqwallet"))
                    .put(channel("支付宝", "zfb", "zfb"))
                    .put(channel("网银支付", "nowPay", "bankonline"));
            return ok(new JSONObject().put("certification", certification)
                    .put("payable", "1".equals(certification) ? "0" : "1").put("payChannels", channels));
        }
        return null;
    }

    /**
     * With a vtoken (phone proved by SMS): a trial account becomes a named account with that phone.
     * Without: the phone and its SMS code are bound to the account.
     */
    private static String bindPhone(StandInServer.Request r, User me) throws Exception {
        String vToken = r.param("vtoken");
        String phone = vToken != null ? phoneTokens.get(vToken) : r.param("phone");
        if (vToken != null ? phone == null : !checkCode(phone, r.param("smscode"))) {
            return error(1007, "验证码错误或已失效");
        }
        User owner = phoneOwner(phone);
        if (owner != null && owner != me) {
            return error(1005, "该手机号已绑定其他账号");
        }
        if (vToken != null) {
            String uname = r.param("uname");
            if (!uname.equals(me.uname) && users.containsKey(uname)) {
                return error(1003, "用户名已存在");
            }
            phoneTokens.remove(vToken);
            users.remove(me.uname);
            me.uname = uname;
            me.password = r.param("password");
            me.trial = false;
            users.put(uname, me);
        }
        me.mobile = phone;
        return ok(new JSONObject());
    }

    private static boolean signOk(StandInServer.Request r) throws Exception {
        String game = r.param("src") != null ? r.param("src") : r.param("game");
        String key = signKeys.get(game);
        if (key == null || r.param("sign") == null) {
            return false;
        }
        List<String> names = new ArrayList<String>(r.params.keySet());
        names.remove("sign");
        Collections.sort(names, (a, b) -> {
            int c = String.CASE_INSENSITIVE_ORDER.compare(a, b);
            return c != 0 ? c : a.compareTo(b);
        });
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            text.append(text.length() > 0 ? "&" : "").append(name).append('=')
                    .append(URLEncoder.encode(r.param(name), "utf-8"));
        }
        return StandInServer.md5(text + key).equals(r.param("sign"));
    }

    private static String login(User user) throws Exception {
        String token = newToken();
        tokens.put(token, user);
        return ok(userJson(user, token));
    }

    private static JSONObject userJson(User user, String token) throws Exception {
        return new JSONObject().put("uid", user.uid).put("uname", user.uname).put("mobile", user.mobile)
                .put("flag", user.mobile.isEmpty() ? "0" : "1").put("token", token).put("identifyOn", true)
                .put("identify", user.realName == null ? "0" : "1").put("balance", "0")
                .put("is_trial", user.trial ? "1" : "0")
                .put("userLimit", new JSONObject().put("length", "6,20").put("msg", "请输入用户名/邮箱"))
                .put("passwordLimit", new JSONObject().put("length", "6,20").put("msg", "密码长度6到20位"));
    }

    private static User newUser(String uname, String md5Password) {
        User user = new User();
        user.uid = String.valueOf(++serial);
        user.uname = uname;
        user.password = md5Password;
        return user;
    }

    private static User findAccount(String nameOrPhone) {
        User user = users.get(nameOrPhone);
        return user != null ? user : phoneOwner(nameOrPhone);
    }

    private static User phoneOwner(String phone) {
        for (User user : users.values()) {
            if (user.mobile.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    private static String sendCode(String phone) throws Exception {
        smsCodes.put(phone, String.valueOf(100000 + random.nextInt(900000)));
        return ok(new JSONObject());
    }

    /** A code is good once. */
    private static boolean checkCode(String phone, String code) {
        return phone != null && code != null && code.equals(smsCodes.get(phone)) && smsCodes.remove(phone) != null;
    }

    private static int age(String cardNum) {
        LocalDate birth = LocalDate.parse(cardNum.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        return Period.between(birth, LocalDate.now()).getYears();
    }

    private static JSONObject channel(String name, String payChannel, String childChannel) throws Exception {
        return new JSONObject().put("status", true).put("name", name).put("payChannel", payChannel)
                .put("childChannel", childChannel);
    }

    private static String newToken() {
        return StandInServer.md5(System.nanoTime() + ":" + random.nextLong());
    }

    private static String ok(JSONObject data) throws Exception {
        return new JSONObject().put("errno", 1000).put("errmsg", "").put("data", data).toString();
    }

    private static String error(int errno, String message) throws Exception {
        return new JSONObject().put("errno", errno).put("errmsg", message).toString();
    }

}
