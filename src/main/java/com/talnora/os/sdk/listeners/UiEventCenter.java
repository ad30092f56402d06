/*
 * Event-bus subscriber that turns UI results into ad-attribution and push reports. A lazily
 * created singleton keeps the Context it was first given and uses it for every report. The three
 * @Subscribe methods receive UiEvent, GbUiEvent or KrUiEvent posts and switch on the event name.
 * They then call small private helpers, each of which checks the Context's config before reaching
 * Facebook, Adjust, AppsFlyer or Firebase push. UiEvent first rewrites its event name from a
 * server code, and the Korean path also reports second- and third-day logins.
 */
package com.talnora.os.sdk.listeners;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.ads.appsflyer.EfunAF;
import com.talnora.ads.entity.GbUiEvent;
import com.talnora.ads.entity.KrUiEvent;
import com.talnora.ads.entity.UiEvent;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.feature.push.EfunPush;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.kr.adsutil.thirdads.AdjustHelper;
import com.talnora.kr.adsutil.thirdads.FacebookUtil;
import com.talnora.kr.adsutil.thirdads.FirebaseUtil;
import com.talnora.kr.adsutil.thirdads.utils.KrAdsHelper;
import com.talnora.os.ads.EfunAdsEntrance;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.sdk.entrance.entity.EfunPushEntity;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

/**
 * 全球sdk GB版UI事件管理中心做相关的渠道任务
 */
public class UiEventCenter {

    /**
     * Null until getInstance first runs, which is what isInit reports.
     */
    private static UiEventCenter sInstance;//事件监听单例
    /**
     * The Context from the first getInstance call; later calls never replace it.
     */
    private Context mContext;

    private static final String CODE_SUCCESS = "1000";//用户name不存在，成功  注册成功
    private static final String CODE_ALREADY_EXIST = "1006";//用户name已存在，登录成功
    private static final String EVENT_REGISTER = "register";//注册
    private static final String EVENT_LOGIN = "login";//登录

    private UiEventCenter(Context context) {
        mContext = context;
    }

    public static UiEventCenter getInstance(Context context) {
        // Only the first call's Context is kept, and calls after that ignore their argument.
        if (sInstance == null) {
            sInstance = new UiEventCenter(context);
        }
        return sInstance;
    }

    public static Boolean isInit() {
        return sInstance != null;
    }

    @Subscribe
    public void uiEvent(UiEvent event) {
        String code = event.getCode();
        // A known code overrides whatever event name the UiEvent carried: 1000 forces register and
        // 1006 forces login. An empty or other code leaves the name unchanged.
        if (!TextUtils.isEmpty(code)) {
            if (code.equals(CODE_SUCCESS)) {//如果code是1000
                event.setEvent(EVENT_REGISTER);//将事件改成注册事件
            } else if (code.equals(CODE_ALREADY_EXIST)) {
                event.setEvent(EVENT_LOGIN);
            }
        }

        String currentEvent = event.getEvent();//获取当前事件

        EfunLogUtil.logD("current event is " + currentEvent);
        int type = event.getType();//对应的登录类型
        // Only the register and login names act here; any other name sends no report.
        switch (currentEvent) {
            case EVENT_REGISTER:
                fbRegistrationEvent(mContext);//推fb当日事件
                adjustRegistrationEvent(mContext);//推adjust当日事件
                // For example, type 3 sends af_fb_register, while type 0 skips the AppsFlyer
                // registration event, though the AppsFlyer next-day login below still runs.
                if (type > 0) {//有登录类型时才推appsflyer注册事件
                    appsFlyerRegistrationEvent(mContext, type);//appsflyer当日事件
                }
                appsFlyerLoginNextDay(mContext);//appsflyers推送登录事件
                adjustLoginNextDay(mContext);//adjust推送次日登录事件
                break;
            case EVENT_LOGIN:
                appsFlyerLoginNextDay(mContext);//appsflyers推送登录事件
                adjustLoginNextDay(mContext);//adjust推送次日登录事件
                efunLoginFirebase(mContext);//登录firebase
                break;
        }
    }

    @Subscribe
    public void gbUiEvent(GbUiEvent event) {
        String currentEvent = event.getEvent();//获取当前事件
        EfunLogUtil.logD("current event is " + currentEvent);

        // On registration, the GB path sends Adjust the user id as a parameter and sends no
        // AppsFlyer events. Its login branch matches the UiEvent login branch.
        switch (currentEvent) {
            case EVENT_REGISTER:
                fbRegistrationEvent(mContext);//推fb当日事件
                // An empty uid means no Adjust registration event at all, rather than one without
                // parameters.
                adjustRegistrationEventWithParams(mContext, event.getUid());//推adjust当日事件
                adjustLoginNextDay(mContext);//adjust推送次日登录事件
                break;
            case EVENT_LOGIN:
                appsFlyerLoginNextDay(mContext);//appsflyers推送登录事件
                adjustLoginNextDay(mContext);//adjust推送次日登录事件
                efunLoginFirebase(mContext);//登录firebase
                break;
        }
    }

    @Subscribe
    public void krUiEvent(KrUiEvent krUiEvent) {
        String currentEvent = krUiEvent.getEvent();//获取当前事件
        EfunLogUtil.logD("current event is " + currentEvent);
        switch (currentEvent) {
            case EVENT_REGISTER:
                // Korean registration binds push first, then reports Facebook and Adjust
                // registration and a Firebase registration event whose extra fields are blank.
                efunLoginFirebase(mContext);

                if (!EfunConfigUtil.hasChannelAdverstingId(mContext) && EfunConfigUtil.isFbEvent(mContext)) {
                    EfunAdsEntrance.getInstance(mContext).efunFbLogRegistrationEvent(mContext, "efun");
                }

                if (EfunConfigUtil.isAdjust(mContext)) {
                    EfunAdjustProxy.getInstance().addNextDayLoginEvent(mContext);
                    EfunAdjustProxy.getInstance().adjustEventTracking(mContext, "registration");
                }
                FirebaseUtil.trackingWithEvent(mContext, "registration", "registration", "", "", "", "", "", null);
                Log.i("efun", "事件监听回调  注册成功");
                break;
            case EVENT_LOGIN:
                efunLoginFirebase(mContext);
                Log.i("efun", "事件监听回调  登陆成功");

                //登录上报多日处理
                long daysSinceFirstLogin = KrAdsHelper.getLoginDayTime(mContext);
                String event = null;
                if (daysSinceFirstLogin >= 1 && daysSinceFirstLogin < 2) {
                    event = "next_day_login";
                    EfunLogUtil.logI("efunKrAds", "当前为次日登陆");
                } else if (daysSinceFirstLogin >= 2 && daysSinceFirstLogin < 3) {
                    event = "thirdday_login";//加一个事件上传
                    EfunLogUtil.logI("efunKrAds", "当前为三日登陆");
                }
                // Each multi-day event goes to Facebook and to Adjust only when KrAdsHelper
                // reports that channel, so both, one or neither may fire.
                if (!TextUtils.isEmpty(event)) {
                    if (KrAdsHelper.isFacebook(mContext)) {//当前为facebook渠道
                        EfunLogUtil.logI("efunKrAds", "facebook多日上报");
                        FacebookUtil.trackingWithEvent(mContext, event, event, "", "", "", "", "");//多日登陆
                    }

                    if (KrAdsHelper.isAdjust(mContext)) {//当前是Adjust渠道
                        EfunLogUtil.logI("efunKrAds", "Ajust多日上报");
                        AdjustHelper.trackingWithEvent(mContext, event, event, "", "", "", "", "");//多日登陆
                    }
                }

                break;
            default:
                EfunLogUtil.logD("不是预定义的event: " + currentEvent);
        }
    }


    /***
     * 调用云推送服务中的绑定账号法方法
     * @param context
     */
    private void efunLoginFirebase(Context context) {
        //判断是否开启Firebase云推送服务
        if (EfunConfigUtil.isFirebase(context)) {
            // 绑定当前服务
            String loginResult = EfunLoginHelper.fetchLoginReponse(context);
            LoginParameters loginParameters = EfunLoginHelper.paresLoginResult(loginResult);
            // When the stored login response does not parse, no push binding is made.
            if (null != loginParameters) {
                EfunPushEntity efunPushEntity = new EfunPushEntity.BuildLogin()
                        .setStore(EfunResConfiguration.getAppPlatform(context))
                        .setUserId(loginParameters.getUserId() + "").build();
                EfunPush push = new EfunPush();
                push.onLogin(context, efunPushEntity);
            }
        }
    }

    /**
     * 推 appsflyers 次日登陆事件
     */
    private void appsFlyerLoginNextDay(Context context) {
        /** AppsFlyer次日登录 */
        if (!EfunConfigUtil.hasChannelAdverstingId(context) && EfunConfigUtil.isAppsflyer(context)) {
            EfunAF.getInstance().addNextDayLoginEvent(context);
        }
    }


    /**
     * 推 adjust 次日登陆事件
     */
    private void adjustLoginNextDay(Context context) {
        /** Adjust 次日登录 */
        if (EfunConfigUtil.isAdjust(context)) {
            EfunAdjustProxy.getInstance().addNextDayLoginEvent(context);
        }
    }

    /**
     * 推 fb 注册事件
     */
    private void fbRegistrationEvent(Context context) {
        /** facebook 注册 */
        if (!EfunConfigUtil.hasChannelAdverstingId(context) && EfunConfigUtil.isFbEvent(context)) {
            EfunAdsEntrance.getInstance(context).efunFbLogRegistrationEvent(context, "efun");
        }
    }

    /**
     * 推 adjust 注册事件
     */
    private void adjustRegistrationEvent(Context context) {
        /** Adjust 注册 */
        if (EfunConfigUtil.isAdjust(context)) {
            // Queues the Adjust next-day login event before the registration event.
            EfunAdjustProxy.getInstance().addNextDayLoginEvent(context);
            EfunAdjustProxy.getInstance().adjustEventTracking(context, "registration");
        }
    }


    /**
     * 推送 adjust 自定义参数注册事件
     */
    private void adjustRegistrationEventWithParams(Context context, String user) {
        // A null or empty user only logs, and neither Adjust event is sent.
        if (TextUtils.isEmpty(user)) {
            EfunLogUtil.logD("user is null or empty");
        } else {
            HashMap<String, String> eventParam = new HashMap<>();
            eventParam.put("userid", user);
            /** Adjust 注册 */
            if (EfunConfigUtil.isAdjust(context)) {
                EfunAdjustProxy.getInstance().addNextDayLoginEvent(context);
                EfunAdjustProxy.getInstance().adjustEventTrackingWithParams(context, "registration", eventParam);
            }
        }
    }

    /**
     * 推送 appsflyers 注册事件
     */
    private void appsFlyerRegistrationEvent(Context context, int type) {
        /** AppsFlyer注册 */
        if (!EfunConfigUtil.hasChannelAdverstingId(context) && EfunConfigUtil.isAppsflyer(context)) {
            EfunAF.getInstance().addNextDayLoginEvent(context);
            // Maps the login type to an AppsFlyer registration event: 1 gives af_mc_register, 3
            // gives af_fb_register and 10 gives af_efun_register. Other types get only the
            // next-day login event queued above.
            switch (type) {
                case 1:
                    EfunAF.getInstance().addRegisterEvent(context, "af_mc_register");
                    break;
                case 3:
                    EfunAF.getInstance().addRegisterEvent(context, "af_fb_register");
                    break;
                case 10:
                    EfunAF.getInstance().addRegisterEvent(context, "af_efun_register");
                    break;
                default:
                    break;
            }
        }
    }
}
