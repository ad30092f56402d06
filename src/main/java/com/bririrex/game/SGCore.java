package com.bririrex.game;

import android.content.Context;
import android.os.Bundle;

import com.bririrex.game.config.SGConfig;
import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.game.model.SGConst;
import com.bririrex.game.model.SGResult;
import com.bririrex.game.model.SGUser;
import com.bririrex.game.model.SGVar;
import com.bririrex.game.utils.SGLog;
import com.bririrex.sdk.net.SGDataJson;
import com.bririrex.sdk.net.SGHttpClient;
import com.bririrex.sdk.storage.SGDataCenter;
import com.bririrex.sdk.utils.SGDeviceUtils;
import com.bririrex.sdk.utils.SGJson;
import com.bririrex.sdk.utils.SGUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * sdk核心实现类
 */
public class SGCore {
    private static SGCore sharedInstance = null;

    /**
     * It starts as an empty string, so getPayExt returns a non-null value until setPayExt is
     * called with null.
     */
    private String payExt = "";// 额外的信息,透传
    private Context mContext;
    /**
     * Both ratios are package-private and only read in this class; the getters return the defaults
     * 1 and 0 unless they are assigned from elsewhere in the package.
     */
    double moneyToCoinRatio = 1;//金钱转到游戏币的比例，不需要处理
    double giftCoinRatio = 0;//赠送游戏币的比例，不需要处理
    HashMap cacheMap = new HashMap();

    private SGCore() {

    }

    /**
     * please use this method to get singleton
     */
    public static SGCore instance() {
        // Created lazily on the first call; every later call returns that same object, so fields
        // such as mContext and payExt are shared by all callers.
        if (sharedInstance == null) {
            sharedInstance = new SGCore();
        }
        return sharedInstance;
    }


    /**
     * Should be called before call to sg library anywhere Call this in
     * Application.onCreate()
     * <p>
     *
     * @param context           Android context
     * @param callback_listener called with an error result if initialization fails
     * @return if SGCore was initiated successfully
     */
    public boolean init(Context context, SGCommonResult callback_listener) {
        SGLog.i("#### BRIRIREX SDK Version:", "V1.6.4 @2015-06-15 by builder");
        // mContext is stored before the null check. Every later request that goes through
        // addCommonParams reads device data from it, so init must have been called with a real
        // context first.
        mContext = context;

        if (null == context) {
            SGLog.i("SGCore", "Context should not be null.");
            if (null != callback_listener) {
                SGResult result = new SGResult(-990007);
                callback_listener.onComplete(result, new Bundle());
            }
            return false;
        }

        // The checks run in a fixed order: context, then productId, then location. Each failure
        // reports -990007 to the listener and returns false without touching SGUtils, SGDataCenter
        // or platformHasInit.
        if (SGUtils.isNullOrEmpty(SGVar.productId)) {
            SGLog.i("SGCore", "productId should not be null.");
            if (null != callback_listener) {
                SGResult result = new SGResult(-990007);
                callback_listener.onComplete(result, new Bundle());
            }
            return false;
        }

        if (!SGConfig.instance().updateProductLocation(SGVar.location)) {
            if (null != callback_listener) {
                SGResult result = new SGResult(-990007);
                // This path uses the one-argument onComplete, unlike the two checks above, which
                // also pass an empty Bundle.
                callback_listener.onComplete(result);
            }
            return false;
        }

        SGUtils.initStaticInfo(context);

        SGDataCenter tmpDataCenter = SGDataCenter.getInstance();
        tmpDataCenter.init(context, 50, 10000);
        tmpDataCenter.logActive();

        // This is set only after static info and the data center are ready, so it is true only
        // after an init call that passed every check.
        SGVar.platformHasInit = true;

        return true;
    }

    public Context getmContext() {
        return mContext;
    }

    /**
     * Overwrites any of these keys already in the Bundle. It also stamps a fresh timestamp, which
     * the signing callers read back from the Bundle.
     */
    private void addCommonParams(Bundle parameters) {
        parameters.putString("timestamp", SGUtils.timestamp());
        parameters.putString("adChannelId", SGVar.advertiseId);
        parameters.putString("productId", SGVar.productId);

        parameters.putString("ip", SGDeviceUtils.getIPAddress(true));
        parameters.putString("deviceId", SGDeviceUtils.getOpenUDID(mContext));
        parameters.putString("deviceType", "1");

        parameters.putString("deviceModel", SGDeviceUtils.getDeviceModel());
        parameters.putString("macAdress", SGDeviceUtils.getMACAddress(mContext));
        parameters.putString("osVersion", SGDeviceUtils.getDeviceVersion());
        parameters.putString("sdkVersion", "1.6.4");

        parameters.putString("gameVersion", SGUtils.getGameVersion(mContext));
        parameters.putString("bundleId", SGUtils.getGamePkgName());

        parameters.putString("wifiSsid", SGDeviceUtils.getWifiSSID(mContext));
    }

    /**
     * 初始化服务器数据,在选人界面选择角色后回传调用此接口,初始化服务器信息，用来保持登录状态<br>
     *
     * @param context    android context
     * @param serverId   服务器id
     * @param onComplete 获取服务器信息完成后的回调接口
     */
    public void initServer(Context context, String serverId, SGCommonResult onComplete) {

        // The server id is stored globally before the request is sent, so pay() sends it even if
        // this request later fails.
        SGVar.serverId = serverId;
        Bundle parameters = new Bundle();
        parameters.putString("serverId", SGVar.serverId);
        parameters.putString("me_sso", SGVar.meUser.getToken());
        addCommonParams(parameters);

        SGHttpClient client = new SGHttpClient();
        client.postAsync(SGConfig.initServerURL, parameters, new ServerInitDelegate(this, onComplete));

    }

    /**
     * 上报激活信息<br>
     *
     * @param context android context
     */
    public void logActive(Context context) {
        Bundle parameters = new Bundle();
        addCommonParams(parameters);

        SGHttpClient client = new SGHttpClient();
        client.postAsync(SGConfig.logActiveURL, parameters, new LogActiveResponse(this, context));
    }

    /**
     * 更新内存中的账号信息数据
     *
     * @param newData the data you want to update
     */
    public void updateUserEntity(SGDataJson newData) {
        // 主动更新玩家身份认证数据接口
        SGVar.meUser.update(newData);
    }


    /**
     * 获取应用最后一次登陆的账号信息,目前未实现
     *
     * @param contex Android context
     * @return always null
     */
    public SGUser getLastAccountUserEntity(Context contex) {
        return null;
    }


    /**
     * 获取应用最后一次登陆的用户信息,目前未实现
     *
     * @param contex Android context
     * @return always null
     */
    public SGUser getLastAnyUserEntity(Context contex) {
        return null;
    }


    /**
     * 获得本地用户表数量,目前未实现
     *
     * @param context android context
     * @return always 0
     */
    public int getCachedUserEntityCount(Context context) {


        return 0;
    }


    /**
     * 快登,游客模式,免费领取账号\接入账号，游戏发放专用账号，账号中关联有平台账号，未接渠道,游戏用户可在设置修改账号密码后实现账号转正<br>
     *
     * @param context      the Android context
     * @param onCompletion the call back interface after Platform register request completed
     */
    public void trialAccount(Context context, SGCommonResult onCompletion) {
        Bundle parameters = new Bundle();
        // 获取 OpenUDID
        SGLog.i("SGCore", "udid:" + SGDeviceUtils.getOpenUDID(context));
        String ip = SGDeviceUtils.getIPAddress(true);

        // This must run before the sign is computed. The sign reads "timestamp" back from the
        // Bundle, and before this call Bundle.getString would return null, which the concatenation
        // would sign as the text "null".
        addCommonParams(parameters);

        //sign判断统一格式,md5大写
        String sign = SGUtils.md5("YFSWSCFG" + ip + "1" + parameters.getString("timestamp"));
        // The case is converted under a fixed locale, so the result does not depend on the
        // device's language setting.
        parameters.putString("sign", sign.toUpperCase(Locale.ENGLISH));

        SGHttpClient client = new SGHttpClient();
        // 发送 post 请求
        client.postAsync(SGConfig.tryURL, parameters, new AutoLoginDelegate(this, onCompletion));
    }


    /**
     * 快速注册接口,不需要手机验证码  channelId账号\接入账号 <br>
     *
     * @param context    android context
     * @param pwd        password for the new account
     * @param onComplete the call back interface after Platform register request completed
     */
    public void fastSign(Context context, String pwd, SGCommonResult onComplete) {
        Bundle parameters = new Bundle();

        String password = SGUtils.md5(pwd);
        parameters.putString("password", password);

        String ip = SGDeviceUtils.getIPAddress(true);

        // This has to come before the sign line for the same reason as in trialAccount: the signed
        // timestamp must be the one that is sent.
        addCommonParams(parameters);

        // sign判断统一格式,md5大写
        String sign = SGUtils.md5("YFSWSCFG" + ip + "1" + parameters.getString("timestamp"));

        parameters.putString("sign", sign.toUpperCase(Locale.ENGLISH));

        SGHttpClient client = new SGHttpClient();

        client.postAsync(SGConfig.fastSignURL, parameters, new SimpleResultDelegate(this, onComplete));

    }


    /**
     * 忘记密码 根据收到的验证码重置密码<br>
     *
     * @param mobile
     * @param pwd
     * @param authCode 手机验证接口中成功发送的验证码
     * @param onComplete
     */
    public void forgetResetPwd(Context context, String mobile, String authCode, String pwd, SGCommonResult onComplete) {
        Bundle parameters = new Bundle();

        parameters.putString("mobile", mobile);
        parameters.putString("authCode", authCode);
        String password = SGUtils.md5(pwd);
        parameters.putString("newPassword", password);

        SGHttpClient client = new SGHttpClient();

        client.postAsync(SGConfig.resetpwdbyCodeUrl, parameters, new LogAndForwardDelegate(this, onComplete));
    }

    /**
     * 修改登陆密码<br>
     *
     * @param pwdOld     旧密码
     * @param pwdNew     新密码
     * @param onComplete
     */
    public void reSetPwd(Context context, String pwdOld, String pwdNew, SGCommonResult onComplete) {
        Bundle parameters = new Bundle();

        parameters.putString("me_sso", SGVar.meUser.getToken());

        parameters.putString("password", SGUtils.md5(pwdOld));
        parameters.putString("newPassword", SGUtils.md5(pwdNew));

        SGHttpClient client = new SGHttpClient();

        client.postAsync(SGConfig.resetPwdByOldUrl, parameters, new ResultForwardDelegate(this, onComplete));
    }


    /**
     * 绑定手机号码后获取验证码  <br>
     *
     * @param type      类型 1:绑定手机难号码 2：重置密码
     * @param mobile
     * @param onComplete
     */
    public void sendAuthCode(Context context, String mobile, int type, SGCommonResult onComplete) {
        Bundle parameters = new Bundle();

        // The session token is sent only for type 1 (binding a phone). Type 2 (password reset) is
        // used without a logged-in user.
        if (1 == type) {
            parameters.putString("me_sso", SGVar.meUser.getToken());
        }


        parameters.putString("mobile", mobile);

        String timestamp = SGUtils.timestamp();

        parameters.putInt("authType", type);

        parameters.putString("timestamp", timestamp);

        // Unlike trialAccount, this sign covers the mobile number rather than the IP. The
        // timestamp is the local one also put in the Bundle above, so the two match.
        String sign = SGUtils.md5("YFSWSCFG" + mobile + "1" + timestamp);

        parameters.putString("sign", sign.toUpperCase(Locale.ENGLISH));

        parameters.putString("productId", SGVar.productId);

        parameters.putString("gameVersion", SGUtils.getGameVersion(null));

        parameters.putString("sdkVersion", "1.6.4");

        parameters.putString("deviceType", "1");
        parameters.putString("deviceId", SGDeviceUtils.getOpenUDID(null));
        parameters.putString("deviceModel", SGUtils.getDeviceModel());

        SGHttpClient client = new SGHttpClient();

        client.postAsync(SGConfig.sendAuthCodeUrl, parameters, new PlainLoggingResultDelegate(this, onComplete));
    }

    /**
     * 验证手机验证码 <br>
     *
     * @param mobile
     * @param authCode
     * @param onComplete
     */
    public void verVerCode(Context context, String mobile, String authCode, int type, SGCommonResult onComplete) {
        Bundle parameters = new Bundle();

        parameters.putString("mobile", mobile);

        String timestamp = SGUtils.timestamp();

        parameters.putInt("authType", type);

        parameters.putString("timestamp", timestamp);

        // The sign order is mobile, authCode, type, "1", timestamp, with the int type appended in
        // decimal. For example, mobile "139", code "5821", type 2 and timestamp "T" give md5 of
        // the key followed by "139582121T".
        String sign = SGUtils.md5("YFSWSCFG" + mobile + authCode + type + "1" + timestamp);

        parameters.putString("sign", sign.toUpperCase(Locale.ENGLISH));


        parameters.putString("authCode", authCode);
        parameters.putInt("authType", type);

        parameters.putString("productId", SGVar.productId);

        parameters.putString("gameVersion", SGUtils.getGameVersion(null));

        parameters.putString("sdkVersion", "1.6.4");

        parameters.putString("deviceType", "1");
        parameters.putString("deviceId", SGDeviceUtils.getOpenUDID(null));
        parameters.putString("deviceModel", SGUtils.getDeviceModel());

        SGHttpClient client = new SGHttpClient();

        client.postAsync(SGConfig.checkAuthCodeUrl, parameters, new LoggedResultDelegate(this, onComplete));
    }

    /**
     * 用户注册,用户账号指定密码报名 <br>
     *
     * @param acc        account
     * @param pwd        password
     * @param onComplete the call back interface after Platform register request completed
     */
    public void regist(String acc, String pwd, SGCommonResult onComplete) {

        // The username path passes an empty mobile, so registWithPasswordEncrypted signs over acc.
        registWithPasswordEncrypted(acc, "", SGUtils.md5(pwd), onComplete); //MD5 the password if the password is unencrypted
    }


    /**
     * 手机注册,用户账号指定密码报名 <br>
     *
     * @param mobile     mobile number
     * @param pwd        password
     * @param onComplete the call back interface after Platform register request completed
     */
    public void mobileRegist(String mobile, String pwd, SGCommonResult onComplete) {

        // The mobile path passes an empty account, so the sign falls back to the mobile number.
        registWithPasswordEncrypted("", mobile, SGUtils.md5(pwd), onComplete); //MD5 the password if the password is unencrypted
    }


    /**
     * Register Platform account with an already md5-encrypted password <br>
     *
     * @param acc          Platform's account
     * @param mobile       mobile number, used for the sign when acc is empty
     * @param pwd          the md5-encrypted password
     * @param onCompletion the call back interface after Platform register request completed
     */
    public void registWithPasswordEncrypted(String acc, String mobile, String pwd, SGCommonResult onCompletion) {

        // 获取 IP 地址
        String ip = SGDeviceUtils.getIPAddress(true);

        // 设置请求参数
        Bundle parameters = new Bundle();

        parameters.putString("username", acc);
        parameters.putString("password", pwd);
        parameters.putString("email", "");
        parameters.putString("mobile", mobile);
        parameters.putString("gender", "");


        addCommonParams(parameters);

        //channel user info
        Bundle ucbundle = new Bundle();

        // The third-party identity comes from SGVar.meUser as it stands now, so a channel login
        // must have filled it in before registering if the server is to link the accounts.
        ucbundle.putString("oauthId", SGVar.meUser.getOpenId());
        ucbundle.putString("oauthName", SGVar.meUser.getThirdPartyUserName());

        parameters.putString("userChannel", SGJson.jsonString(ucbundle));

        // The sign covers acc when it is non-empty and the mobile otherwise. In both cases pwd is
        // the already-hashed value, and the timestamp is the one addCommonParams put in the
        // Bundle.
        String sign = SGUtils.md5(!SGUtils.isNullOrEmpty(acc) ? "YFSWSCFG" + ip + "1" + acc + pwd + parameters.getString("timestamp") : "YFSWSCFG" + ip + "1" + mobile + pwd + parameters.getString("timestamp"));
        parameters.putString("sign", sign.toUpperCase(Locale.ENGLISH));

        SGUtils.addVerisonInfo(parameters);

        SGHttpClient client = new SGHttpClient();
        // 发送 post 请求
        client.postAsync(SGConfig.registURL, parameters, updateUserEntityDelegate(onCompletion));
    }


    /**
     * 获取用户信息<br>
     *
     * @param onCompletion
     */
    public void userInfo(SGCommonResult onCompletion) {

        Bundle parameters = new Bundle();

        parameters.putString("me_sso", SGVar.meUser.getToken());

        // 发送 post 请求
        SGHttpClient client = new SGHttpClient();

        client.postAsync(SGConfig.userInfoUrl, parameters, new UsernameResultDelegate(this, onCompletion));

    }


    /**
     * 获取邀请好友列奎接口<br>
     *
     * @param onCompletion
     */
    public void getInviter(SGCommonResult onCompletion) {
        Bundle parameters = new Bundle();

        parameters.putString("productId", SGVar.productId);
        parameters.putString("me_sso", SGVar.meUser.getToken());

        // 发送 post 请求
        SGHttpClient client = new SGHttpClient();

        client.postAsync(SGConfig.getInviterUrl, parameters, new FriendInvitesResult(this, onCompletion));
    }

    /**
     * 获取邀请好友列奎接口<br>
     *
     * @param onCompletion
     * @param channelid
     */
    public void getInviterByChannelId(String channelid, SGCommonResult onCompletion) {
        // A null or empty channel id falls back to the plain list; otherwise the result is passed
        // through FriendInvitersResult with that id.
        if (SGUtils.isNullOrEmpty(channelid)) {
            getInviter(onCompletion);
        } else {
            getInviter(new FriendInvitersResult(this, onCompletion, channelid));
        }
    }


    /**
     * 邀请好友游玩
     *
     * @param channelId 渠道ID
     * @param side_arr  渠道返回的好友id
     * @param callback
     */
    public void inivteFriend(String channelId, ArrayList side_arr, SGCommonResult callback) {
        Bundle parameters = new Bundle();

        parameters.putString("channelId", channelId);
        parameters.putString("productId", SGVar.productId);
        parameters.putString("me_sso", SGVar.meUser.getToken());

        // A null or empty list sends no uid keys at all. Otherwise each uid goes under an indexed
        // key: "invitedChannelUids[0]", "invitedChannelUids[1]" and so on.
        if (null != side_arr && side_arr.size() > 0) {
            for (int i = 0; i < side_arr.size(); i++) {
                String invitedChannelUid = "invitedChannelUids[" + i + "]";
                // Each element is cast to String, so a list holding any other type throws
                // ClassCastException here, before the request is sent.
                parameters.putString(invitedChannelUid, (String) side_arr.get(i));
            }
        }

        SGHttpClient client = new SGHttpClient();
        client.postAsync(SGConfig.inviteFriendUrl, parameters, new CommonResultDelegate(this, callback));
    }


    /**
     * 第三方登录  <br>
     *
     * @param channelId 第三方渠道ID
     * @param urlParams 第三方返回的参数（加密）
     * @param callback
     */
    public void checkSign(String channelId, String urlParams, String type, SGCommonResult callback) {
        Bundle parameters = new Bundle();

        parameters.putString("channelId", channelId);
        parameters.putString("channelParam", urlParams);
        parameters.putString("productId", SGVar.productId);
        if (SGVar.enableDebug) {
            parameters.putInt(SGConst.IS_DEBUG, 1);
        }

        SGUtils.addVerisonInfo(parameters);

        SGHttpClient client = new SGHttpClient();
        client.postAsync(SGConfig.oauthTokenURL, parameters, new ThirdPartyLoginDelegate(this, callback, type));
    }


    /**
     * 第三方登录的时候通过此接口完成登录操作 <br>
     *
     * @param urlParams  第三方返回的参数（加密）
     * @param type       第三方渠道类型
     * @param onComplete 登录完成回调接口
     */
    public void thirdPartyLogin(String urlParams, String type, SGCommonResult onComplete) {

        // The same string is used as both username and password. For example, urlParams "abc" and
        // type "qq" give username "abc@qq" and password md5("abc@qq"), because only the password
        // is hashed further on.
        String password = urlParams + "@" + type;

        autoRegistLogin(password, password, onComplete);

    }

    //-----------------------------登录--------------------------------------

    public void login(String username, String password, SGCommonResult onComplete) {
        // The plain password is hashed here; loginWithPasswordEncrypted expects it already hashed
        // and sends it as given.
        loginWithPasswordEncrypted(username, SGUtils.md5(password), onComplete);
    }


    /**
     * Login a Platform account with the md5 of the given password,
     * registering it when the login fails
     */
    public void autoRegistLogin(String username, String password, SGCommonResult onComplete) {
        autoRegistLoginWithPasswordEncrypted(username, SGUtils.md5(password), onComplete); //MD5 the password if the password is unencrypted
    }


    public void loginWithPasswordEncrypted(String username, String password,
                                           SGCommonResult onComplete) {

        Bundle parameters = new Bundle();

        parameters.putString("username", username);
        parameters.putString("password", password);

        addCommonParams(parameters);

        SGHttpClient client = new SGHttpClient();

        // 发送post请求
        client.postAsync(SGConfig.loginURL, parameters, updateUserEntityDelegate(onComplete));

    }

    /**
     * This tries a login first, with a wrapped callback. The fallback is given the same md5
     * password that was sent to the login request, not the plain one.
     */
    public void autoRegistLoginWithPasswordEncrypted(String username, String password, SGCommonResult onComplete) {
        //The method to be executed when scalar user login failed
        SGCommonResult loginFailMethodWrapper = new RegisterFallbackCallback(this, password, username, onComplete);

        //Scalar user login
        loginWithPasswordEncrypted(username, password, loginFailMethodWrapper);
    }


    //----------------------------绑定---------------------------------------
    public void bind(Context context, String username, String password, SGCommonResult onCompletion) {

        // 设置请求参数
        Bundle parameters = new Bundle();
        parameters.putString("username", username);
        // The server receives the md5 value, but PasswordLoginDelegate below is given the plain
        // password.
        parameters.putString("password", SGUtils.md5(password));
        parameters.putString("ip", SGDeviceUtils.getIPAddress(true));
        parameters.putString("me_sso", SGVar.meUser.getToken());

        SGUtils.addVerisonInfo(parameters);

        SGHttpClient client = new SGHttpClient();
        // 发送 post 请求
        client.postAsync(SGConfig.bindURL, parameters, new PasswordLoginDelegate(this, username, password, onCompletion));
    }

    /**
     * 账号绑定手机接口，此接口属于绑定接口，如果用户手机号和现有账号不同，系统会变更现有账号为该手机号<br>
     *
     * @param context
     * @param mobile
     * @param code       验证码
     * @param onComplete
     */
    public void bindPhone(Context context, String mobile, int code, SGCommonResult onComplete) {
        // Passing null as the password means no "password" key is sent, so the account password is
        // left unchanged.
        bindPhoneGuest(context, mobile, code, null, onComplete);
    }

    /**
     * 账号绑定手机接口<br>
     *
     * @param context    android context
     * @param mobile     手机号
     * @param code       验证码
     * @param password   新密码,为空时不提交
     * @param onComplete
     */
    public void bindPhoneGuest(Context context, String mobile, int code, String password, SGCommonResult onComplete) {
        Bundle parameters = new Bundle();

        parameters.putString("me_sso", SGVar.meUser.getToken());
        parameters.putString("mobile", mobile);
        parameters.putInt("authCode", code);
        if (!SGUtils.isNullOrEmpty(password)) {
            parameters.putString("password", SGUtils.md5(password));
        }

        // 发送 post 请求
        SGHttpClient client = new SGHttpClient();
        client.postAsync(SGConfig.mobileBindUrl, parameters, new LoggingResultDelegate(this, onComplete));
    }

    /**
     * 第三方绑定接口的,
     * channelParam参数以json格式透传给第三方渠道,
     * 各第三方渠道的接口<br>
     *
     * @param channelId
     * @param channelParam
     * @param onCompletion
     */
    public void otherBind(String channelId, Bundle channelParam, SGCommonResult onCompletion) {
        // 设置请求参数
        Bundle parameters = new Bundle();
        parameters.putString("channelId", channelId);
        parameters.putString("productId", SGVar.productId);
        parameters.putString("me_sso", SGVar.meUser.getToken());
        parameters.putString("channelParam", SGJson.jsonString(channelParam));

        SGHttpClient client = new SGHttpClient();
        client.postAsync(SGConfig.otherBindUrl, parameters, new AmountResultDelegate2(this, onCompletion));
    }

    // ---------------------------------------------
    // -------------------------------------------- Payment method

    public void logCancelOrder(String order_id) {

        Bundle parameters = new Bundle();

        parameters.putString("kx_token", SGVar.meUser.getToken());
        parameters.putString("orderId", order_id);

        // An empty JSON object is sent as the extra info.
        parameters.putString("extendInfo", "{}");

        SGUtils.addVerisonInfo(parameters);

        SGHttpClient client = new SGHttpClient();

        client.postAsync(SGConfig.cancelOrderURL, parameters, new CancelOrderRetryDelegate(this, order_id));
    }


    /**
     * 查询订单<br>
     *
     * @param order_id
     * @param onResponse
     */
    public void askOrderInfo(String order_id, SGCommonResult onResponse) {

        // sign=orderId,timestamp

        Bundle parameters = new Bundle();
        String timestamp = SGUtils.timestamp();

        String orderId = order_id;

        parameters.putString("orderId", orderId);

        parameters.putString("timestamp",
                timestamp);

        // Only the order id and the local timestamp are signed; no device or user fields are sent
        // with this query.
        String sign = SGUtils.md5("<ORDER_SIGN_KEY>" + orderId + timestamp);

        parameters.putString("sign", sign.toUpperCase(Locale.ENGLISH));

        SGHttpClient client = new SGHttpClient();

        client.postAsync(SGConfig.orderInfoUrl, parameters, new PaymentResultDelegate(this, onResponse));
    }

    /**
     * 创建订单接口<br>
     *
     * @param payAmount
     * @param extInfo
     * @param onCompletion
     */
    public void pay(Context context, String payAmount, String extInfo, SGCommonResult onCompletion) {
        // 设置请求参数
        Bundle parameters = new Bundle();

        parameters.putString("me_sso", SGVar.meUser.getToken());
        parameters.putString("productId", SGVar.productId);
        parameters.putString("serverId", SGVar.serverId);
        parameters.putString("amount", payAmount);
        // The extInfo argument is what is sent. The payExt field set through setPayExt is not read
        // here.
        parameters.putString("payExt", extInfo);

        parameters.putString("gameVersion", SGUtils.getGameVersion(null));
        parameters.putString("sdkVersion", "1.6.4");
        parameters.putString("deviceType", "1");
        parameters.putString("deviceId", SGDeviceUtils.getOpenUDID(null));
        parameters.putString("deviceModel", SGUtils.getDeviceModel());
        parameters.putString("os_version", SGUtils.getOSVersion());

        parameters.putString("adChannelId", SGVar.advertiseId);

        // 发送 post 请求
        SGHttpClient client = new SGHttpClient();
        client.postAsync(SGConfig.payUrl, parameters, new AmountResultDelegate(this, onCompletion));
    }


    /**
     * 提交订单接口 <br>
     *
     * @param channelId
     * @param orderId
     * @param channelParam
     * @param onCompletion
     */
    public void rechargeSubmit(String channelId, String orderId, Bundle channelParam,
                               SGCommonResult onCompletion) {
        SGLog.i("PAYPAL ORDERID rechargeSubmit", orderId);
        // 设置请求参数
        Bundle parameters = new Bundle();

        parameters.putString("channelId", channelId);
        parameters.putString("orderId", orderId);
        // This is copied in after channelId and orderId, so a channelParam entry with either key
        // replaces those values.
        parameters.putAll(channelParam);

        SGUtils.addVerisonInfo(parameters);
        SGLog.i("SGCore", "rechargeSubmit");
        // 发送 post 请求
        SGHttpClient client = new SGHttpClient();
        client.postAsync(SGConfig.rechargeURL, parameters, new DeleteOrderResultDelegate(this, onCompletion));

    }


    public String getPayExt() {
        return payExt;
    }

    public void setPayExt(String pay_ext) {
        payExt = pay_ext;
    }


    /**
     * Create the delegate that handles responses carrying user info
     *
     * @return A delegate which receives credential and profile data for 'me' which is in shape of SGDataJson
     */
    public SGHttpRequestDelegate updateUserEntityDelegate(SGCommonResult callback) {
        return new UserUpdateDelegate(this, callback);
    }

    public double getMoneyToCoinRetio() {
        return moneyToCoinRatio;
    }

    public double getGiftCoinRetio() {
        return giftCoinRatio;
    }


}
