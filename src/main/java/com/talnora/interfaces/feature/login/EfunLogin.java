/*
 * Routes the login module's calls to a market-specific login platform and to an IEfunLogin
 * delegate built by EfunLoginFactory. init picks and initialises a platform from the configured
 * market code. Every other entry point except onActivityResult and onResume first checks that it
 * runs on the main thread; if not, showMsg is called and nothing is forwarded. onCreate, login,
 * logout, systemSetting, restartGame and bindPhone replace mEfunLogin with a freshly created
 * delegate. The remaining calls reuse the last delegate and quietly do nothing while it is still
 * null, so one of the creating calls must come first. In test mode, login, logout,
 * efunMemberCenter and bindPhone file a ReportBean judging the thread and arguments before doing
 * the real work.
 */
package com.talnora.interfaces.feature.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.garrilio.aidl.ReportBean;
import com.garrilio.util.LogUtil;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.os.login.entrance.EfunLoginPlatform;
import com.talnora.os.sdk.callback.MemberCenterListener;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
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
 * 登录模块入口
 */
public class EfunLogin extends EfunBaseDelegate implements IEfunLogin {

    /**
     * Delegate shared by all methods; it is the instance made by the most recent creating call,
     * and it stays null until one of them runs.
     */
    private IEfunLogin mEfunLogin;

    @Override
    public void init(Activity act) {
        // The market code must be non-null, because a switch on a null String throws
        // NullPointerException.
        String area = EfunConfigUtil.getMarketCodeConfig(act);
        // AE and JP each initialise their own platform with the preferred and spare URLs, and GB
        // initialises a third platform with the activity only. HT, KR and any unknown code
        // initialise nothing.
        switch (area) {
            case "AE":
                //英文
                EfunLoginPlatform.getInstance().init(
                        act,
                        EfunResConfiguration.getDynamicPreferredUrl(act),
                        EfunResConfiguration.getDynamicSpareUrl(act)
                );
                break;
            case "GB":
                //GB
                com.talnora.os.global.login.entrance.EfunLoginPlatform.getInstance().init(act);
                break;
            case "HT":
                //繁体
                break;
            case "KR":
                //韩文
                break;
            default:
                break;
            // The default label placed before this case does not affect matching, so "JP" still
            // lands here.
            case "JP":
                //日文
                com.talnora.os.jp.entrance.login.EfunLoginPlatform.getInstance().init(
                        act,
                        EfunResConfiguration.getDynamicPreferredUrl(act),
                        EfunResConfiguration.getDynamicSpareUrl(act)
                );
                break;
        }
    }

    @Override
    public void onCreate(final Activity activity, Bundle bundling) {
        if (!isMainThread()) {
            showMsg(activity);
        } else {
            // The entity wraps null, giving a delegate that exists before any login entity is
            // available; later calls that reuse mEfunLogin depend on this.
            mEfunLogin = EfunLoginFactory.getInstance().create(activity, new EfunLoginEntity(null));
            mEfunLogin.onCreate(activity, bundling);
        }
    }

    @Override
    public void login(final Activity activity, EfunLoginEntity efunLoginEntity) {
        // Checks run in order (thread, null entity, null callback) and the first failure decides
        // the result. The report only records this and never stops the call below.
        if (LogUtil.isTestMode()) {
            ReportBean reportBean = new ReportBean();
            reportBean.setKey("login");
            reportBean.setDescription("模板登入接口");
            if (!isMainThread()) {
                reportBean.setResult("error");
                reportBean.setResultInfo("登入接口未在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
            } else if (efunLoginEntity == null) {
                reportBean.setResult("error");
                reportBean.setResultInfo("登入接口参数集合EfunLoginEntity为空");
            } else if (efunLoginEntity.getEfunLoginCallback() == null) {
                reportBean.setResult("error");
                reportBean.setResultInfo("登入接口回调为空");
            } else {
                reportBean.setResult("pass");
                reportBean.setResultInfo("测试通过");
            }
            LogUtil.report(reportBean);
        }
        if (!isMainThread()) {
            showMsg(activity);
        } else {
            //存储登录信息
            // OnEfunLoginListener代理
            if (efunLoginEntity.getEfunLoginCallback() != null) {
                final OnEfunLoginListener onEfunLoginListener = efunLoginEntity.getEfunLoginCallback();
                OnEfunLoginListener listener = new OnEfunLoginListener() {
                    @Override
                    public void onFinishLoginProcess(LoginParameters loginParameters) {
                        try {
                            // The five fields serialise to one JSON object, for example
                            // {"code":…,"message":…,"sign":…,"timestamp":…,"userid":…}, and
                            // HashMap does not fix the key order. The application context is used
                            // so that the store is not tied to this activity.
                            Map<String, Object> map = new HashMap<>(16);
                            map.put("code", loginParameters.getCode());
                            map.put("message", loginParameters.getMessage());
                            map.put("sign", loginParameters.getSign());
                            map.put("timestamp", loginParameters.getTimestamp());
                            map.put("userid", loginParameters.getUserId());
                            Gson gson = new Gson();
                            String loginParamJson = gson.toJson(map);
                            EfunLoginHelper.saveLoginReponse(activity.getApplicationContext(), loginParamJson);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (onEfunLoginListener != null) {
                            onEfunLoginListener.onFinishLoginProcess(loginParameters);
                        }
                    }
                };
                // The entity now carries the wrapper, so both the delegate created next and
                // anything else holding this entity call the wrapper rather than the original
                // listener.
                efunLoginEntity.setEfunLoginCallback(listener);
            }
            // The factory receives the entity only after the wrapper is in place.
            mEfunLogin = EfunLoginFactory.getInstance().create(activity, efunLoginEntity);
            mEfunLogin.login(activity, efunLoginEntity);
        }
    }

    @Override
    public void logout(Activity activity, EfunLogoutEntity efunLogoutEntity) {
        // Unlike login, a missing entity or callback here is only a "warning", while the wrong
        // thread is still an "error".
        if (LogUtil.isTestMode()) {
            ReportBean reportBean = new ReportBean();
            reportBean.setKey("logout");
            reportBean.setDescription("模板登出接口");
            if (!isMainThread()) {
                reportBean.setResult("error");
                reportBean.setResultInfo("登出接口未在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
            } else if (efunLogoutEntity == null) {
                reportBean.setResult("warning");
                reportBean.setResultInfo("登出接口参数集合EfunLogoutEntity为空");
            } else if (efunLogoutEntity.getEfunLogoutCallBack() == null) {
                reportBean.setResult("warning");
                reportBean.setResultInfo("登出接口回调为空");
            } else {
                reportBean.setResult("pass");
                reportBean.setResultInfo("测试通过");
            }
            LogUtil.report(reportBean);
        }
        if (!isMainThread()) {
            showMsg(activity);
        } else {
            // Logout builds its delegate from the logout entity, replacing whatever login created.
            mEfunLogin = EfunLoginFactory.getInstance().create(activity, efunLogoutEntity);
            mEfunLogin.logout(activity, efunLogoutEntity);
        }
    }

    @Override
    public void systemSetting(Activity activity, EfunSettingEntity efunSettingEntity) {
        if (!isMainThread()) {
            showMsg(activity);
        } else {
            // Uses the factory overload without an entity; the new delegate replaces the previous
            // one.
            mEfunLogin = EfunLoginFactory.getInstance().create(activity);
            mEfunLogin.systemSetting(activity, efunSettingEntity);
        }
    }

    @Override
    public void restartGame(Activity activity, EfunLoginEntity efunLoginEntity) {
        if (!isMainThread()) {
            showMsg(activity);
        } else {
            // Same no-entity overload as systemSetting; the login entity reaches the delegate only
            // through restartGame.
            mEfunLogin = EfunLoginFactory.getInstance().create(activity);
            mEfunLogin.restartGame(activity, efunLoginEntity);
        }
    }

    @Override
    public void generateThirdAlias(Activity activity) {
        if (!isMainThread()) {
            showMsg(activity);
        } else if (mEfunLogin != null) {
            mEfunLogin.generateThirdAlias(activity);
        }
    }

    @Override
    public void unBindAccount(Activity activity, EfunUnbindAccountEntity entity) {
        if (!isMainThread()) {
            showMsg(activity);
        } else {
            // Unbinding reuses the existing delegate and does nothing if none has been created.
            if (mEfunLogin != null) {
                mEfunLogin.unBindAccount(activity, entity);
            }

        }
    }

    @Override
    public void efunMemberCenter(Activity activity, EfunMemberCenterEntity efunMemberCenterEntity) {
        // A missing uid counts as an "error", while an empty server code, role id, role level,
        // role name, VIP level or a null callback is only a "warning". In every case except a null
        // entity, the entity's toString is attached as the remark.
        if (LogUtil.isTestMode()) {
            ReportBean reportBean = new ReportBean();
            reportBean.setKey("efunMemberCenter");
            reportBean.setDescription("模板个人中心接口");
            if (!isMainThread()) {
                reportBean.setResult("error");
                reportBean.setResultInfo("个人中心接口未在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
            } else if (efunMemberCenterEntity == null) {
                reportBean.setResult("error");
                reportBean.setResultInfo("个人中心接口参数集合EfunMemberCenterEntity为空");
            } else if (TextUtils.isEmpty(efunMemberCenterEntity.getUserId())) {
                reportBean.setResult("error");
                reportBean.setResultInfo("个人中心接口参数：用户uid 为空");
                reportBean.setRemark(efunMemberCenterEntity.toString());
            } else if (TextUtils.isEmpty(efunMemberCenterEntity.getServerCode()) || TextUtils.isEmpty(efunMemberCenterEntity.getRoleId())
                    || TextUtils.isEmpty(efunMemberCenterEntity.getRoleLevel()) || TextUtils.isEmpty(efunMemberCenterEntity.getRoleName())
                    || TextUtils.isEmpty(efunMemberCenterEntity.getVipLevel()) || efunMemberCenterEntity.getMemberCenterCallback() == null) {
                reportBean.setResult("warning");
                reportBean.setResultInfo("个人中心接口某些参数为空");
                reportBean.setRemark(efunMemberCenterEntity.toString());
            } else {
                reportBean.setResult("pass");
                reportBean.setResultInfo("测试通过");
                reportBean.setRemark(efunMemberCenterEntity.toString());
            }
            LogUtil.report(reportBean);
        }
        if (!isMainThread()) {
            showMsg(activity);
        } else {
            // No fresh delegate is made here, so the member centre opens through whichever
            // delegate the last creating call built.
            if (mEfunLogin != null) {
                mEfunLogin.efunMemberCenter(activity, efunMemberCenterEntity);
            }

        }
    }

    @Override
    public void efunCommunity(Activity activity, EfunSocialEntity efunSocialEntity) {
        if (!isMainThread()) {
            showMsg(activity);
        } else {
            // Reuses the current delegate, and is silent when none exists.
            if (mEfunLogin != null) {
                mEfunLogin.efunCommunity(activity, efunSocialEntity);
            }
        }
    }

    @Override
    public void efunMessageReadState(Activity activity, MemberCenterListener listener) {
        if (!isMainThread()) {
            showMsg(activity);
        } else {
            // The listener is passed to the existing delegate only; with none, it is never called.
            if (mEfunLogin != null) {
                mEfunLogin.efunMessageReadState(activity, listener);
            }
        }
    }

    @Override
    public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
        // Has no thread check. Results go to the current delegate, so a result for an activity
        // started by an earlier delegate reaches a newer one if mEfunLogin was replaced in
        // between.
        if (mEfunLogin != null) {
            mEfunLogin.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void bindPhone(Activity activity, EfunBindEntity efunBindEntity) {
        if (LogUtil.isTestMode()) {
            ReportBean reportBean = new ReportBean();
            reportBean.setKey("bindPhone");
            reportBean.setDescription("模板绑定手机接口");
            if (!isMainThread()) {
                reportBean.setResult("error");
                reportBean.setResultInfo("绑定手机接口未在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
            } else if (efunBindEntity == null) {
                reportBean.setResult("error");
                reportBean.setResultInfo("绑定手机接口参数集合EfunBindEntity为空");
            } else if (efunBindEntity.getBindingType() == null) {
                reportBean.setResult("error");
                reportBean.setResultInfo("绑定手机接口参数：绑定类型为空");
                reportBean.setRemark(efunBindEntity.toString());
            } else if (efunBindEntity.getEfunBindCallback() == null || TextUtils.isEmpty(efunBindEntity.getServerCode())
                    || TextUtils.isEmpty(efunBindEntity.getRoleId())) {
                reportBean.setResult("warning");
                reportBean.setResultInfo("绑定手机接口某些参数为空");
                reportBean.setRemark(efunBindEntity.toString());
            } else {
                reportBean.setResult("pass");
                reportBean.setResultInfo("测试通过");
                reportBean.setRemark(efunBindEntity.toString());
            }
            LogUtil.report(reportBean);
        }
        if (!isMainThread()) {
            showMsg(activity);
        } else {
            // Creates a new delegate without the bind entity, then passes the entity to bindPhone;
            // this instance also receives later onActivityResult and onResume calls.
            mEfunLogin = EfunLoginFactory.getInstance().create(activity);
            mEfunLogin.bindPhone(activity, efunBindEntity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        // The base class is resumed before the delegate, and neither call checks the thread.
        super.onResume(activity);
        if (mEfunLogin != null) {
            mEfunLogin.onResume(activity);
        }
    }

}
