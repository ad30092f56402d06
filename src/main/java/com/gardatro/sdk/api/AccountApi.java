/*
 * Builds and posts account, SMS, binding and payment-order requests, each as a Bundle that
 * addCommonParams fills with device, app and session fields before HttpClient signs and sends it
 * on a worker thread. Login and register replies go through createCallback or
 * createUpdateCallback, which write the parsed reply into the shared SdkConfig.userInfo; the other
 * replies only hand their ApiResult to the caller's ActionCallback. State shared across calls
 * lives in SdkConfig.userInfo (token, vToken, uid) and in the pay activity's static lyOrderId.
 * setContext must run before any request, because the common parameters read device data through
 * the stored context.
 */
package com.gardatro.sdk.api;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.gardatro.sdk.ApiCallbacks.ActionCallback;
import com.gardatro.sdk.ApiCallbacks.ResponseHandler;
import com.gardatro.sdk.ApiPaths;
import com.gardatro.sdk.model.GardaTroPayInfo;
import com.gardatro.sdk.model.SdkConfig;
import com.gardatro.sdk.model.ValidatedHttpResponse;
import com.gardatro.sdk.util.CommonUtils;
import com.gardatro.sdk.util.DeviceUtils;
import com.gardatro.sdk.view.activity.GardaTroPayActivity;

/**
 * 账号相关 API
 */
public class AccountApi {
     /**
      * Created on the first getInstance call and returned unchanged on every later call.
      */
     private static AccountApi instance;
  /**
   * Used by addCommonParams and registerAccount for device and package lookups; it stays null
   * until setContext is called.
   */
  private Context context;

  public static AccountApi getInstance(){
    if(instance==null){
      instance=new AccountApi();
    }
    return instance;
  }
  public void setContext(Context context){
    this.context = context;
  }

  private static Bundle newBundle(){
    return new Bundle();
  }

  /**
   * 混入公共参数到postData
   */
  private void addCommonParams(Bundle postData){
    // Fields are put before each caller's own overrides, so a later putString with the same key
    // (deviceId in guestRegister, token in changePasswordByToken) replaces the value set here.
    postData.putString("src", SdkConfig.GAME_CODE);
    postData.putString("timestamp", CommonUtils.currentTimeSeconds());
    postData.putString("adChannelId", SdkConfig.AD_CHANNEL_ID);
    postData.putString("ip", DeviceUtils.getIp(context));
    postData.putString("deviceId", DeviceUtils.getDeviceId(context));
    postData.putString("deviceType", "1");
    postData.putString("deviceModel", DeviceUtils.getDeviceModel());
    postData.putString("macAdress", DeviceUtils.getMacAddress(context));
    postData.putString("osVersion", DeviceUtils.getOsVersion());
    postData.putString("sdkVersion", "2.0.2");
    postData.putString("gameVersion", CommonUtils.getVersionName(context));
    postData.putString("bundleId", CommonUtils.getPackageName(context));
    postData.putString("wifiSsid", DeviceUtils.getWifiSsid(context));
    // The session token is sent only once userInfo holds a non-empty one, so requests made before
    // login carry no token field.
    if(!CommonUtils.isEmpty(SdkConfig.userInfo.getToken())) {
      postData.putString("token", SdkConfig.userInfo.getToken());
    }
  }

  /**
   * 获取用户基本信息，成功时记录返回的username和password
   */
  public void fetchUserInfo (final ActionCallback callback) {
    Bundle postData=newBundle();
    addCommonParams(postData);
    new HttpClient().postAsync(ApiPaths.USER_INFO, postData, new ResponseHandler() {
      @Override
      public void onResponse(ValidatedHttpResponse resp) {
        // The status comes from the reply's errno; on a non-success reply no data object is parsed
        // and the stored username and password are left unchanged.
        JsonResponse json = new JsonResponse().parse(resp.getBodyString());
        if (json.getStatus().isSuccess()) {
          SdkConfig.userInfo.setUserName(json.getString("username"));
          SdkConfig.userInfo.setPassword(json.getString("password"));
        }
        if (callback != null) {
          callback.onResult(json.getStatus());
        }
      }
    });
  }

  public void updateUser(JsonResponse jsonResponse){
    SdkConfig.userInfo.update(jsonResponse);
  }

  //接口回调抽出来，这些登录接口都统一了
  public ResponseHandler createCallback(final ActionCallback callback){
    // Shared reply handler for guest login, guest register, register and password login: every
    // parsed reply, failed ones included, is passed to userInfo.update before the status is
    // reported. It runs on HttpClient's worker thread, so the callback does too.
    return new ResponseHandler(){
      @Override
      public void onResponse(ValidatedHttpResponse resp) {
        JsonResponse json=new JsonResponse().parse(resp.getBodyString());
        updateUser(json);
        if (callback != null) {
          callback.onResult(json.getStatus());
        }
      }
    };
  }

  public ResponseHandler createUpdateCallback(final ActionCallback callback){
    // Same flow as createCallback, but calls the two-argument update with true; getAccountToken
    // uses it.
    return new ResponseHandler(){
      @Override
      public void onResponse(ValidatedHttpResponse resp) {
        JsonResponse json=new JsonResponse().parse(resp.getBodyString());
        SdkConfig.userInfo.update(json, true);
        if (callback != null) {
          callback.onResult(json.getStatus());
        }
      }
    };
  }

  /**
   * 获取游客账号
   * 获取游客账号会带上用户设备信息
   */
  public void guestLogin(final ActionCallback callback) {
    Bundle postData = newBundle();
    addCommonParams(postData);
    // Guest login sends no account fields; besides the common ones it carries only what
    // CommonUtils.putSdkInfo puts.
    CommonUtils.putSdkInfo(postData);

    new HttpClient().postAsync(ApiPaths.GUEST_LOGIN, postData, this.createCallback(callback));
  }

  /**
   * 游客账号注册，vid不为空时代替设备号提交
   */
  public void guestRegister(Context context, String vid, final ActionCallback callback) {
    Bundle bundle = newBundle();
    addCommonParams(bundle);
    // addCommonParams ran first, so a non-empty vid replaces the real device id under deviceId; a
    // null or empty vid keeps the device value.
    if (!TextUtils.isEmpty(vid)) {
      bundle.putString("deviceId", vid);
    }
    bundle.putString("deviceType", "1");
    new HttpClient().postAsync(ApiPaths.GUEST_REGISTER, bundle, this.createCallback(callback));
  }

  /**
   * 用户实名认证安全接口
   */
  public void submitRealName(String cnname, String cardNum, final ActionCallback callback){
    Bundle bundle=newBundle();
    bundle.putString("cnname", cnname);
    bundle.putString("cardnum", cardNum);
    addCommonParams(bundle);
    new HttpClient().postAsync(ApiPaths.REAL_NAME, bundle, new ResponseHandler() {
      @Override
      public void onResponse(ValidatedHttpResponse resp) {
        // The reply's data is not read; only the status reaches the callback.
        JsonResponse json=new JsonResponse().parse(resp.getBodyString());
        if (callback != null) {
          callback.onResult(json.getStatus());
        }
      }
    });
  }

  /**
   * 通过用户名注册
   */
  public void registerByUsername(String username, String password, final ActionCallback callback){
    // The raw password is hashed with md5Upper here, so registerAccount receives the hashed form;
    // mobile is sent empty.
    String realPwd = CommonUtils.md5Upper(password);
    this.registerAccount(username, "", realPwd, callback);
  }

  /**
   * 用户注册，不需要验证直接注册
   */
  public void registerAccount(String uname, String mobile, String password, final ActionCallback callback)	{
    // Expects the password already hashed, as registerByUsername supplies it; the IP is sent again
    // as regip beside the common ip field.
    String regip = DeviceUtils.getIp(context);

    Bundle bundle = newBundle();
    bundle.putString("uname", uname);
    bundle.putString("password", password);
    bundle.putString("email", "");
    bundle.putString("mobile", mobile);
    bundle.putString("gender", "");
    bundle.putString("regip", regip);
    addCommonParams(bundle);
    CommonUtils.putSdkInfo(bundle);

    new HttpClient().postAsync(ApiPaths.REGISTER, bundle, this.createCallback(callback));
  }

  /**
   * 以用户名、密码登录
   */
  public void loginWithRawPassword(final String username, final String password, final ActionCallback callback) {
    // Hashes before delegating; callers already holding the hashed value must call
    // loginWithPassword directly, since hashing twice sends a different value.
    String realPwd=CommonUtils.md5Upper(password);
    this.loginWithPassword(username, realPwd, callback);
  }

  /**
   * 通过token获取用户信息
   */
  public void getAccountToken(final ActionCallback callback){
    Bundle postData = newBundle();
    addCommonParams(postData);
    CommonUtils.putSdkInfo(postData);
    // Sends only common and SDK info fields, so it depends on the token addCommonParams takes from
    // userInfo; the reply goes through createUpdateCallback.
    new HttpClient().postAsync(ApiPaths.ACCOUNT_TOKEN, postData,this.createUpdateCallback(callback));

  }

  /**
   * 以用户名、已加密的密码登录
   */
  public void loginWithPassword(final String username, final String md5pwd, final ActionCallback callback){
    Bundle postData=newBundle();
    postData.putString("uname", username);
    postData.putString("password", md5pwd);
    addCommonParams(postData);
    new HttpClient().postAsync(ApiPaths.LOGIN, postData, this.createCallback(callback));
  }

  /**
   * 手机/账号验证的短信验证码校验
   */
  public void verifySmsCode(Context context, final String userName, String smsCode, final int type, final ActionCallback callback) {
    // Any type other than 1 or 2 returns at once without calling the callback, so the caller gets
    // no result.
    if (1 != type && 2 != type) {
      return;
    }
    Bundle postData = newBundle();
    String action = ApiPaths.VERIFY_SMS_CODE;
    postData.putString("smscode", smsCode);

    // Type 1 verifies a phone, sending vtoken and phone to the phone endpoint; type 2 sends the
    // value as uname to the plain endpoint.
    if(1 == type){
      postData.putString("vtoken", SdkConfig.userInfo.getToken());
      postData.putString("phone", userName);
      action = ApiPaths.VERIFY_PHONE_SMS_CODE;
    }else{
      postData.putString("uname", userName);
    }

    addCommonParams(postData);

    new HttpClient().postAsync(action, postData, new ResponseHandler() {
      @Override
      public void onResponse(ValidatedHttpResponse resp) {
        JsonResponse json = new JsonResponse().parse(resp.getBodyString());
        // vToken is overwritten on every reply; for any errno other than 1000 no data object
        // exists, getString returns an empty string, and vToken is cleared.
        SdkConfig.userInfo.setvToken(json.getString("token"));
        if (callback != null) {
          callback.onResult(json.getStatus());
        }
      }
    });

  }

  /**
   * 发送短信验证码
   * @param type 1、3:按手机号发送 2:按用户名发送
   * @param mobile 手机号码或用户名
   */
  public void sendSmsCode(Context context, final String mobile, int type, final ActionCallback callback) {
    String action = ApiPaths.SEND_SMS;
    Bundle postData = newBundle();

    // Type 3 posts mobile and uid to the bind endpoint, type 2 posts the value as uname to the
    // user endpoint, type 1 posts mobile and uid to the default endpoint; any other type posts to
    // the default endpoint with only the common fields.
    if(3 == type){
      postData.putString("mobile", mobile);
      postData.putString("uid", SdkConfig.userInfo.getUid());
      action = ApiPaths.SEND_SMS_BIND;
    }else if(2 == type){
      postData.putString("uname", mobile);
      action = ApiPaths.SEND_SMS_USER;
    }else if(1 == type){
      postData.putString("mobile", mobile);
      postData.putString("uid", SdkConfig.userInfo.getUid());

    }

    addCommonParams(postData);

    new HttpClient().postAsync(action, postData, new ResponseHandler() {
      @Override
      public void onResponse(ValidatedHttpResponse resp) {
        JsonResponse json = new JsonResponse().parse(resp.getBodyString());
        if (callback != null) {
          callback.onResult(json.getStatus());
        }
      }
    });
  }

  /**
   * 通过vToken重置密码
   */
  public void changePasswordByToken(Context context, String userName, String smsCode, String newPassword, final ActionCallback callback) {
    Bundle postData = newBundle();
    // userName and smsCode are not sent; the request relies on the vToken stored by verifySmsCode
    // instead.
    newPassword = CommonUtils.md5Upper(newPassword);
    postData.putString("password", newPassword);
    addCommonParams(postData);
    // Put after addCommonParams so the vToken replaces any session token under the token key.
    postData.putString("token", SdkConfig.userInfo.getvToken());

    new HttpClient().postAsync(ApiPaths.CHANGE_PASSWORD_TOKEN, postData, new ResponseHandler() {
      @Override
      public void onResponse(ValidatedHttpResponse resp) {
        JsonResponse json = new JsonResponse().parse(resp.getBodyString());
        if (callback != null) {
          callback.onResult(json.getStatus());
        }
      }
    });
  }

  /**
   * 手机号绑定
   * @param name 绑定的手机/账号
   * @param smsCode 绑定的短信验证码
   * @param pwd 绑定的密码
   */
  public void bindAccount(Context context, String name, String smsCode, String pwd, final ActionCallback callback){
    // Passes a null phone, so no phone field is sent and name goes out as uname.
    bindPhoneAccount(context, null, name, smsCode, pwd, callback);
  }

  /**
   * 手机号/账号绑定验证
   * @param phone 手机号码
   * @param uname 作为uname提交的账号
   * @param smsCode 短信验证码
   * @param pwd 密码
   */
  public void bindPhoneAccount(Context context, String phone, String uname, String smsCode, String pwd, final ActionCallback callback) {
    Bundle postData = newBundle();
    // Each optional field is added only when non-empty; smscode is sent in every case, and a null
    // one is written as an empty value by the body builder.
    if (!CommonUtils.isEmpty(SdkConfig.userInfo.getvToken())) {
      postData.putString("vtoken", SdkConfig.userInfo.getvToken());
    }

    if (!CommonUtils.isEmpty(uname)) {
      postData.putString("uname", uname);
    }

    postData.putString("smscode", smsCode);

    if (!CommonUtils.isEmpty(pwd)) {
      // Raw password is hashed here, so callers pass it unhashed.
      pwd = CommonUtils.md5Upper(pwd);
      postData.putString("password", pwd);
    }

    if(!CommonUtils.isEmpty(phone)){
      postData.putString("phone", phone);
    }
    addCommonParams(postData);

    new HttpClient().postAsync(ApiPaths.BIND_PHONE, postData, new ResponseHandler() {
      @Override
      public void onResponse(ValidatedHttpResponse resp) {
        JsonResponse json = new JsonResponse().parse(resp.getBodyString());
        if (callback != null) {
          callback.onResult(json.getStatus());
        }
      }
    });
  }

  /**
   * 手机号验证
   * @param mobile 手机号码
   * @param smsCode 短信验证码
   */
  public void verifyPhoneCode(Context context, String mobile, String smsCode, final ActionCallback callback) {
    Bundle postData = newBundle();
    postData.putString("mobile", mobile);
    postData.putString("smscode", smsCode);

    addCommonParams(postData);

    new HttpClient().postAsync(ApiPaths.VERIFY_PHONE_CODE, postData, new ResponseHandler() {
      @Override
      public void onResponse(ValidatedHttpResponse resp) {
        JsonResponse json = new JsonResponse().parse(resp.getBodyString());
        if (callback != null) {
          callback.onResult(json.getStatus());
        }
      }
    });
  }

  /**
   * 手机号码直接登录
   * @param mobile 手机号码
   * @param smsCode 短信验证码
   */
  public void loginBySmsCode(Context context, String mobile, String smsCode, final ActionCallback callback)	{
    SdkConfig.userInfo.setvToken("");
    // Clearing vToken first keeps a vtoken from an earlier verification out of this request; with
    // an empty uname and null pwd, only phone and smscode are added beside the common fields.
    bindPhoneAccount(context, mobile, "", smsCode, null, callback);
  }

  /**
   * 修改密码
   * @param oldPwd 旧密码
   * @param newPwd 新密码
   */
  public void changePassword(Context context, String oldPwd, String newPwd, final ActionCallback callback) {
    Bundle bundle = newBundle();
    addCommonParams(bundle);
    // Both passwords are hashed before sending, so callers pass raw values.
    bundle.putString("oldpwd", CommonUtils.md5Upper(oldPwd));
    bundle.putString("newpwd", CommonUtils.md5Upper(newPwd));
    new HttpClient().postAsync(ApiPaths.CHANGE_PASSWORD, bundle, new ResponseHandler() {
      @Override
      public void onResponse(ValidatedHttpResponse resp) {
        JsonResponse json = new JsonResponse().parse(resp.getBodyString());
        if (callback != null) {
          callback.onResult(json.getStatus());
        }
      }
    });

  }
  /**
   * 生成支付订单
   */
  public void createPayOrder(String payChannel, String channelId, String orderType, GardaTroPayInfo payInfo,final ActionCallback callback) {
    Bundle bundle = newBundle();
    bundle.putString("partner", SdkConfig.PARTNER_ID);
    bundle.putString("orderType", orderType);
    bundle.putString("payChannel", payChannel);
    bundle.putString("channelId", channelId);
    bundle.putString("ext", payInfo.getCallbackInfo());
    bundle.putString("currency", "11");
    // Product joins a fixed prefix and the game code, e.g. code 12 gives game_12.
    bundle.putString("product", "game_" + SdkConfig.GAME_CODE);
    bundle.putString("orderId", payInfo.getOrderId());
    // amount and quantity both carry payInfo.getMoney() as ints; the body builder writes them as
    // decimal text, e.g. 600 becomes "600".
    bundle.putInt("amount", payInfo.getMoney());
    bundle.putInt("coinPay", 0);
    bundle.putInt("quantity", payInfo.getMoney());
    bundle.putString("serverId", SdkConfig.SERVER_ID);
    bundle.putString("notify", payInfo.getCallbackUrl());
    bundle.putString("return", payInfo.getReturnUrl());

    // The order id kept from an earlier successful order is sent back when present; it lives in a
    // static field on the pay activity and is shared by all orders.
    if(!CommonUtils.isEmpty(GardaTroPayActivity.lyOrderId)) {
      bundle.putString("lyOrderId", GardaTroPayActivity.lyOrderId);
    }

    if(!CommonUtils.isEmpty(payInfo.getGoodsId())) {
      bundle.putString("goodsId", payInfo.getGoodsId());
    }
    bundle.putString("goodsName", payInfo.getGoodsName());
    addCommonParams(bundle);

    new HttpClient().postAsync(ApiPaths.CREATE_ORDER, bundle, new ResponseHandler() {

      @Override
      public void onResponse(ValidatedHttpResponse resp) {
        JsonResponse json = new JsonResponse().parse(resp.getBodyString());
        Bundle result = new Bundle();
        if (json.getStatus().isSuccess()) {
          // On success the returned orderId replaces the stored one, so the next order sends it as
          // lyOrderId; on failure the result Bundle stays empty and the stored id is kept.
          GardaTroPayActivity.lyOrderId = json.getString("orderId");
          result.putString("orderId", json.getString("orderId"));
          result.putString("payParam", json.getString("payParam"));
        }
        if (callback != null) {
          // Uses the two-argument onResult so the caller receives orderId and payParam.
          callback.onResult(json.getStatus(), result);
        }
      }
    });
  }

}
