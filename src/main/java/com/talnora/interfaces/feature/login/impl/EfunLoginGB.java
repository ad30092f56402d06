/*
 * Connects the game's login interface to the EfunLoginPlatform singleton. Login, logout, system
 * setting and member center pass their work to that platform and send its callbacks back to the
 * game's entity callbacks. After an account-setting screen logs in again, the new login result is
 * saved. bindPhone reads the saved login result back to build a phone-binding page URL, which it
 * opens in a Custom Tab, or it asks for the phone-binding state. bindPhone needs a saved login
 * result to exist; without one it only logs. The callback field is the one piece of state shared
 * between bindPhone and its asynchronous state check.
 */
package com.talnora.interfaces.feature.login.impl;

import android.app.Activity;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.login.IEfunLogin;
import com.talnora.interfaces.feature.track.util.EfunEventMgr;
import com.talnora.os.global.callback.EfunUiLogoutCallback;
import com.talnora.os.global.login.entrance.EfunLoginPlatform;
import com.talnora.os.sdk.callback.MemberCenterListener;
import com.talnora.os.sdk.listeners.GBEventListener;
import com.talnora.os.sdk.phone.EfunCheckBindPhone;
import com.talnora.os.sdk.phone.OnEfunBindPhoneStateCallback;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.sdk.callback.EfunAccountSettingCallback;
import com.talnora.sdk.callback.EfunBindCallback;
import com.talnora.sdk.callback.EfunMemberCenterCallback;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunSocialEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * gb包的代码
 * 增加了绑定手机号的功能
 */
public class EfunLoginGB extends EfunBaseProduct implements IEfunLogin {

    private static final String TAG = EfunLoginGB.class.getSimpleName();
    private boolean mCustomTabsOpened = false;
    /**
     * Holds the bind callback from the latest bindPhone call. The asynchronous state check reads
     * this field, not the entity, so a later bindPhone call changes who receives the result of a
     * check that is still pending.
     */
    private EfunBindCallback callback;

    @Override
    public void login(Activity context, EfunLoginEntity entity){
        // Each call creates a new GBEventListener and passes the entity's login callback straight
        // to the platform.
        EfunLoginPlatform.getInstance().login(context, entity.getEfunLoginCallback(), new GBEventListener());
    }

    @Override
    public void restartGame(Activity activity, EfunLoginEntity entity){

    }

    @Override
    public void generateThirdAlias(Activity activity) {

    }

    @Override
    public void logout(Activity activity,EfunLogoutEntity entity){
        // The game is told only after the platform reports that logout has finished, not when this
        // method returns.
        EfunLoginPlatform.getInstance().logout(activity,new EfunUiLogoutCallback() {
            @Override
            public void callback() {
                // The role event is recorded first, and then the game's afterLogout runs. A null
                // entity skips only the notification to the game.
                EfunEventMgr.roleEvent(activity, false);
                if (entity != null)
                    entity.getEfunLogoutCallBack().afterLogout();
            }
        });
    }

    @Override
    public void unBindAccount(Activity activity, EfunUnbindAccountEntity entity) {
    }

    @Override
    public void bindPhone(Activity activity, EfunBindEntity entity) {

        // Reads the saved login JSON, such as the one saveLoginResponse writes, and parses it. A
        // null result ends the call with only a log line, so no branch runs and no callback fires.
        LoginParameters loginparams = EfunLoginHelper.paresLoginResult(
                EfunLoginHelper.fetchLoginReponse(activity));

        if (null == loginparams) {
            EfunLogUtil.logI(TAG, "登录信息为空");
            return;
        }

        // String concatenation turns the id and timestamp into text whatever their type. A null
        // object would become the text null.
        String strUserID = ""+loginparams.getUserId();
        String strTimeStamp = ""+loginparams.getTimestamp();
        String strSign = loginparams.getSign();

        // Stored before branching, so the check branch's anonymous callback can reach it through
        // the field.
        callback = entity.getEfunBindCallback();

        if(entity.getBindingType() == EfunBindEntity.EfunBindingType.BIND_PHONE){
                //绑定手机的 url
                String webPreferredUrl = EfunResourceUtil.findStringByName(activity,"efunPlatformWebPreferredUrl");
                // If the string resource is missing or empty, the method returns with only a log
                // line, and the bind callback is not called.
                if (TextUtils.isEmpty(webPreferredUrl)){
                    EfunLogUtil.logI(TAG , "绑定手机域名 efunPlatformWebPreferredUrl 获取失败");
                    return;
                }
                String strLanguageCode = EfunResConfiguration.getSDKLanguage(activity);
                String strGlobalGameCode = EfunResConfiguration.getGameCode(activity);

                // Adds a trailing slash so the page name joins cleanly: a base of host/web becomes
                // host/web/bindPhone.html.
                if (!webPreferredUrl.endsWith("/")){
                    webPreferredUrl += "/";
                }
                // The values are added as they are, with no encoding. For uid 123 and timestamp
                // 456, the URL reads
                // bindPhone.html?uid=123&sign=...&timestamp=456&language=...&gameCode=....
                String strUrl = new StringBuilder(webPreferredUrl)
                        .append("bindPhone.html?")
                        .append("uid=").append(strUserID)
                        .append("&sign=").append(strSign)
                        .append("&timestamp=").append(strTimeStamp)
                        .append("&language=").append(strLanguageCode)
                        .append("&gameCode=").append(strGlobalGameCode).toString();
                // 日志中隐藏签名
                String strLogUrl = TextUtils.isEmpty(strSign) ? strUrl : strUrl.replace(strSign, "***");
                // replace swaps every place the sign text appears. An empty sign leaves the URL
                // unchanged, because replacing an empty string would put the mask between every
                // character.
                EfunLogUtil.logI(TAG , "拼接后url = "+ strLogUrl);

                mCustomTabsOpened = true;
            // enableUrlBarHiding lets the toolbar hide as the page scrolls. This branch never
            // calls the bind callback, so the result of the binding is not reported here.
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder().enableUrlBarHiding();
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.launchUrl(activity, Uri.parse(strUrl));

        }else if(entity.getBindingType() == EfunBindEntity.EfunBindingType.CHECK_PHONE_BINDING_STATE){

            // A missing callback is only logged. The check still runs, and its result is dropped
            // by the null guards below.
            if(entity.getEfunBindCallback() == null){
                EfunLogUtil.logE(TAG, "绑定手机功能传入的OnEfunBindPhoneStateCallback参数为空!!!");
            }

            // The check is keyed only by the user id taken from the saved login.
            EfunCheckBindPhone.checkBindPhone(activity, strUserID, new OnEfunBindPhoneStateCallback() {
                @Override
                public void stateCallback(String state) {
                    // Only the exact text ALRESDY_BIND gives result 1. Any other state, null
                    // included, gives 2, because equals is called on the literal.
                    if ("ALRESDY_BIND".equals(state)){
                        if(callback !=null){
                            callback.onBindResult(1 , "");
                        }
                    }else{
                        if(callback !=null){
                            callback.onBindResult(2, "");
                        }
                    }
                }
            });
        }

    }

    @Override
    public void systemSetting(final Activity activity, EfunSettingEntity entity) {
        // Role photo, role name, server name and role level must all be present, and the three
        // text values must be non-empty; the photo is only checked for null. A missing value stops
        // the call with an error log.
        if(entity.getRolePhoto() == null ||entity.getRoleName() == null|| "".equals(entity.getRoleName())|| entity.getServerName() == null||"".equals(entity.getServerName())|| entity.getRoleLevel() ==null||"".equals(entity.getRoleLevel())){
            Log.e("efun", "请使用new EfunSettingEntity(Bitmap,serverName,roleName,roleLevel,\n\t\tEfunSystemSettingCallback)构造函数创建对象，EfunSystemSettingCallback传入子对象的实例com.efun.sdk.callback.EfunAccountSettingCallback");
            return;
        } else if (entity.getEfunSettingCallBack() != null && !(entity.getEfunSettingCallBack() instanceof EfunAccountSettingCallback)) {
            Log.e("efun", "EfunSystemSettingCallback参数必须传入子对象的实例com.efun.sdk.callback.EfunAccountSettingCallback");
            return;
        }
        // Each handler reads the entity's callback again when it fires and skips it when it is
        // null.
        EfunLoginPlatform.getInstance().accountSetting(activity, entity.getRolePhoto(), entity.getServerName(),
                entity.getRoleName(), entity.getRoleLevel(),
                new com.talnora.os.global.callback.EfunAccountSettingCallback() {
                    @Override
                    public void onCancel() {
                        if (entity.getEfunSettingCallBack() != null)
                            ((EfunAccountSettingCallback) entity.getEfunSettingCallBack())
                                    .onCancel();
                    }

                    @Override
                    public void onFinishBind() {
                        if (entity.getEfunSettingCallBack() != null)
                            ((EfunAccountSettingCallback) entity.getEfunSettingCallBack())
                                    .onBind();
                    }

                    @Override
                    public void onFinishLogin(LoginParameters loginParameters) {
                        // The login is saved before the game is told, so a bindPhone call made
                        // from onLogin reads the new uid, sign and timestamp.
                        saveLoginResponse(activity, loginParameters);
                        if (entity.getEfunSettingCallBack() != null)
                            ((EfunAccountSettingCallback) entity.getEfunSettingCallBack()).onLogin(loginParameters);
                    }

                    @Override
                    public void onFinishSwitchServer() {
                        if (entity.getEfunSettingCallBack() != null)
                            ((EfunAccountSettingCallback) entity.getEfunSettingCallBack())
                                    .onSwitchServer();
                    }
                });
    }

    @Override
    public void efunMemberCenter(Activity activity, EfunMemberCenterEntity entity) {
        // Uses the same role checks as systemSetting but no callback type check, because the
        // result goes to the member center callback.
        if(entity.getRolePhoto() == null||entity.getRoleName() == null|| "".equals(entity.getRoleName())|| entity.getServerName() == null||"".equals(entity.getServerName())|| entity.getRoleLevel() ==null||"".equals(entity.getRoleLevel())){
            Log.e("efun", "请使用new EfunSettingEntity(Bitmap,serverName,roleName,roleLevel,\n\t\tEfunSystemSettingCallback)构造函数创建对象，EfunSystemSettingCallback传入子对象的实例com.efun.sdk.callback.EfunAccountSettingCallback");
            return;
        } else {
            // Read once, so the handlers use the callback that was set when the screen opened.
            final EfunMemberCenterCallback memberCenterCallback = entity.getMemberCenterCallback();
            EfunLoginPlatform.getInstance().accountSetting(activity, entity.getRolePhoto(), entity.getServerName(),
                    entity.getRoleName(), entity.getRoleLevel(),
                    new com.talnora.os.global.callback.EfunAccountSettingCallback() {
                        @Override
                        public void onCancel() {
                            // Result codes: cancel gives 5, bind gives 4, login gives 1 and switch
                            // server gives 3. Only login passes its parameters; the others pass
                            // null.
                            if (memberCenterCallback != null)
                                memberCenterCallback.onProcessFinished(5, null);
                        }

                        @Override
                        public void onFinishBind() {
                            if (memberCenterCallback != null)
                                memberCenterCallback.onProcessFinished(4, null);
                        }

                        @Override
                        public void onFinishLogin(LoginParameters loginParameters) {
                            // Saved first, for the same reason as in systemSetting.
                            saveLoginResponse(activity, loginParameters);
                            if (memberCenterCallback != null)
                                memberCenterCallback.onProcessFinished(1, loginParameters);
                        }

                        @Override
                        public void onFinishSwitchServer() {
                            if (memberCenterCallback != null)
                                memberCenterCallback.onProcessFinished(3, null);
                        }
                    });
        }
    }

    @Override
    public void efunCommunity(Activity activity, EfunSocialEntity entity) {
    }

    @Override
    public void efunMessageReadState(Activity activity, MemberCenterListener listener) {
    }

    /** 保存登录结果, bindPhone 等接口用它的 userid 与 sign */
    private static void saveLoginResponse(Activity activity, LoginParameters loginParameters) {
        // Any exception, for example from a null loginParameters, is printed and swallowed.
        // Nothing is saved, and the caller goes on to notify the game anyway.
        try {
            // The keys are code, message, sign, timestamp and userid. They are written as JSON
            // with Gson, and bindPhone reads them back through EfunLoginHelper.
            Map<String, Object> LoginParams = new HashMap<>(16);
            LoginParams.put("code", loginParameters.getCode());
            LoginParams.put("message", loginParameters.getMessage());
            LoginParams.put("sign", loginParameters.getSign());
            LoginParams.put("timestamp", loginParameters.getTimestamp());
            LoginParams.put("userid", loginParameters.getUserId());
            Gson gson = new Gson();
            String loginParamJson = gson.toJson(LoginParams);
            EfunLoginHelper.saveLoginReponse(activity.getApplicationContext(),
                    loginParamJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
