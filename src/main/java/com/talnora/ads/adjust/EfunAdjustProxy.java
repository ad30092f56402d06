/*
 * Connects the game to the Adjust SDK through one lazily created instance. initAdjust builds an
 * AdjustConfig from string resources, chooses the sandbox environment for test builds, and
 * optionally adds app-secret signing and a default tracker. It then starts the SDK and registers
 * for push tokens. The tracking methods turn a game event name into an Adjust event token through
 * a per-game JSON asset, then send a plain event, an event with callback parameters or a revenue
 * event. A next-day-login helper keeps persisted state so that event goes out once. onCreate,
 * onResume and onPause are meant for the matching Activity callbacks.
 */
package com.talnora.ads.adjust;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.talnora.ads.adjust.util.EfunAssetsMgr;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunTestConfig;
import com.talnora.google.tokenmanager.EfunFireTokenCallback;
import com.talnora.google.tokenmanager.EfunFirebaseFlushManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class EfunAdjustProxy {
    private static EfunAdjustProxy efunAdjustProxy = null;
    private static String TAG = "efun";
    private static String ADS_KEY = "adjust";
    private static String EVENT_NAME_NEXT_DAY_LOGIN = "next_day_login";

    private EfunAdjustProxy() {

    }

    public static EfunAdjustProxy getInstance() {
        if (null == efunAdjustProxy) {
            efunAdjustProxy = new EfunAdjustProxy();
        }
        return efunAdjustProxy;
    }

    /**
     * Uses production unless the test config switches it to sandbox.
     */
    public void initAdjust(Context context) {
        initAdjust(context, false);
    }

    public void initAdjust(Context context, boolean isSanbox) {
        String appToken = EfunResourceUtil.findStringByName(context, "efunAdjustAppToken");
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        // Sandbox is chosen when the caller asks for it or when EfunTestConfig.isEfunTest() is
        // true; otherwise production is used.
        if(isSanbox || EfunTestConfig.isEfunTest()) {
            environment = AdjustConfig.ENVIRONMENT_SANDBOX;
        }

        // Without an app token nothing happens: the SDK is not started, no signing is set and no
        // push token hookup is made.
        if (!TextUtils.isEmpty(appToken)) {
            EfunLogUtil.logD("appToken:" + appToken + "==environment:" + environment);
            AdjustConfig config = new AdjustConfig(context, appToken, environment);
            config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
                @Override
                public void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData) {
                    Log.d("Adjust", eventSuccessResponseData.toString());
                }
            });
            config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
                @Override
                public void onFinishedEventTrackingFailed(AdjustEventFailure eventFailureResponseData) {
                    Log.d("Adjust", eventFailureResponseData.toString());
                }
            });
            config.setLogLevel(LogLevel.VERBOSE);
            //配置签名验证防作弊功能
            String efunAdjustSignSecretId = EfunResourceUtil.findStringByName(context, "efunAdjustSignSecretId");
            String efunAdjustSignInfo1 = EfunResourceUtil.findStringByName(context, "efunAdjustSignInfo1");
            String efunAdjustSignInfo2 = EfunResourceUtil.findStringByName(context, "efunAdjustSignInfo2");
            String efunAdjustSignInfo3 = EfunResourceUtil.findStringByName(context, "efunAdjustSignInfo3");
            String efunAdjustSignInfo4 = EfunResourceUtil.findStringByName(context, "efunAdjustSignInfo4");
            // Signing is applied only when the secret id and all four info values are non-empty;
            // if any one is missing, signing is skipped and an error is logged.
            if (!(TextUtils.isEmpty(efunAdjustSignSecretId) || TextUtils.isEmpty(efunAdjustSignInfo1) || TextUtils.isEmpty(efunAdjustSignInfo2) || TextUtils.isEmpty(efunAdjustSignInfo3) || TextUtils.isEmpty(efunAdjustSignInfo4))) {
                try {
                    EfunLogUtil.logD("initAdjust 已配置Adjust签名验证防作弊功能参数");
                    // Each value must parse as a long. A non-numeric value throws before
                    // setAppSecret runs; the exception is caught, so the SDK still starts, but
                    // without signing.
                    config.setAppSecret(Long.parseLong(efunAdjustSignSecretId), Long.parseLong(efunAdjustSignInfo1), Long.parseLong(efunAdjustSignInfo2), Long.parseLong(efunAdjustSignInfo3), Long.parseLong(efunAdjustSignInfo4));
                } catch (Exception e) {
                    Log.e(TAG, "initAdjust 所配置的Adjust签名验证防作弊功能参数数据类型错误");
                    e.printStackTrace();
                }
            } else {
                Log.e(TAG, "initAdjust 未配置Adjust签名验证防作弊功能参数");
            }
            //配置默认Tracker信息
            String efunAdjustTrackerToken = EfunResourceUtil.findStringByName(context, "efunAdjustTrackerToken");
            if (!TextUtils.isEmpty(efunAdjustTrackerToken)) {
                // When this resource is empty, no default tracker is set on the config.
                config.setDefaultTracker(efunAdjustTrackerToken);
            }
            // Starts the SDK only after every config option has been set; push token registration
            // comes after the start.
            Adjust.onCreate(config);
            //设置PushToken,实现AdjustPushToken功能
            initPushToken(context);
        }
    }

    private void adjustEventTracking(String eventToken) {
        // An empty token is only logged; the event is still built and sent with that token.
        if (TextUtils.isEmpty(eventToken)) {
            EfunLogUtil.logE("Missing Event Token");
        }
        EfunLogUtil.logD("eventToken:" + eventToken);
        AdjustEvent event = new AdjustEvent(eventToken);
        Adjust.trackEvent(event);
    }


    public void adjustEventTracking(Context ctx, String eventName) {
        Map<String, String> map = parseJsonToMap(ctx);
        // The name is lower-cased before lookup, so "Level_Up" matches the key "level_up"; a name
        // missing from the asset map passes null on.
        adjustEventTracking(map.get(eventName.toLowerCase(Locale.ENGLISH)));
    }

    public void adjustEventTrackingWithParams(Context ctx, String eventName, HashMap<String, String> paramsMap) {
        Map<String, String> map = parseJsonToMap(ctx);
        String eventToken = map.get(eventName.toLowerCase(Locale.ENGLISH));

        if (TextUtils.isEmpty(eventToken)) {
            EfunLogUtil.logE("Missing Event Token");
        }
        EfunLogUtil.logD("eventToken:" + eventToken);
        AdjustEvent event = new AdjustEvent(eventToken);

        // Each entry of paramsMap is attached as a callback parameter before the event is sent, so
        // a null paramsMap throws here.
        Iterator<Map.Entry<String, String>> it = paramsMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            event.addCallbackParameter(entry.getKey(), entry.getValue());
            EfunLogUtil.logD("key = " + entry.getKey() + ",value = " + entry.getValue());
        }
        Adjust.trackEvent(event);
    }

    private void adjustRevenueTracking(String eventToken, String price, String currency) {
        if (TextUtils.isEmpty(eventToken)) {
            EfunLogUtil.logE("Missing Event Token");
        }
        // An empty price stops tracking entirely. Otherwise, a missing currency falls back to USD.
        if(TextUtils.isEmpty(price)) {
            EfunLogUtil.logD("Price Is Empty");
        } else {
            EfunLogUtil.logD("eventToken:" + eventToken);

            double priceDouble = 0;
            if (TextUtils.isEmpty(currency)) {
                currency = "USD";
            }
            try {
                // For example, price "4.99" with an empty currency tracks revenue of 4.99 USD,
                // while price "abc" throws NumberFormatException, which is logged, and nothing is
                // sent.
                priceDouble = Double.parseDouble(price);
                AdjustEvent event = new AdjustEvent(eventToken);
                event.setRevenue(priceDouble, currency);
                Adjust.trackEvent(event);
            } catch(NumberFormatException e) {
                EfunLogUtil.logD("Price字符串传入错误，不是一个浮点数");
            }
        }
    }

    public void adjustRevenueTracking(Context ctx, String eventName, String price, String currency) {
        Map<String, String> map = parseJsonToMap(ctx);
        adjustRevenueTracking(map.get(eventName.toLowerCase(Locale.ENGLISH)), price, currency);
    }

    /*
     *  次日登录事件：首次调用时记录时间，之后满足时间条件时上报一次，并记录已上报状态
     */
    public void addNextDayLoginEvent(Context context,String eventToken) {
        if (TextUtils.isEmpty(eventToken)) {
            EfunLogUtil.logE("Missing Event Token");
        }
        // Once the persisted flag is true, this event is never sent again. While it is false, a
        // stored time of 0 marks the first call, which only records the current time.
        boolean flag = EAdjustUtil.getNextDayLoginState(context);
        if (!flag) {
            long time = EAdjustUtil.getNextDayLoginTime(context);
            if (time == 0) {
                EAdjustUtil.setNextDayLoginTime(context, System.currentTimeMillis());
                EfunLogUtil.logD("addNextDayLoginEvent:first save time success");
            } else {
                EfunLogUtil.logD("addNextDayLoginEvent:time=" + time);
                // EAdjustUtil.isTimeSatisfy compares against the first stored time. When it
                // passes, the event is sent and the flag is set, so later calls stop at the check
                // above.
                boolean isSatisfy = EAdjustUtil.isTimeSatisfy(context, time);
                if (isSatisfy) {
                    adjustEventTracking(eventToken);
                    EAdjustUtil.setNextDayLoginState(context, true);
                    EfunLogUtil.logD("addNextDayLoginEvent:add success");
                } else {
                    EfunLogUtil.logD("addNextDayLoginEvent:time not satisfy");
                }
            }
        } else {
            EfunLogUtil.logD("addNextDayLoginEvent:has been added");
        }
    }

    public void addNextDayLoginEvent(Context context) {
        Map<String, String> map = parseJsonToMap(context);
        // Looks up the token under the fixed name next_day_login in the same asset map the other
        // tracking methods use.
        String eventToken = map.get(EVENT_NAME_NEXT_DAY_LOGIN.toLowerCase(Locale.ENGLISH));
        addNextDayLoginEvent(context, eventToken);
    }

    private boolean isDebug() {
        boolean isDebug = EfunTestConfig.isEfunTest();
        EfunLogUtil.logD("efunTest:" + isDebug);
        return isDebug;
    }

    /**
     * 在 Activity 的 OnResume 方法中调用
     */
    public void onResume() {
        Adjust.onResume();
        EfunLogUtil.logD("Adjust OnResume");
    }

    /**
     * 在 Activity 的 OnPause 方法中调用
     */
    public void onPause() {
        Adjust.onPause();
        EfunLogUtil.logD("Adjust OnPause");
    }

    /**
     * 在 Activity 的 onCreate 方法中调用
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // If the Activity was opened through a URI, that deep link is passed to Adjust with the
        // application context.
        Intent intent = activity.getIntent();
        Uri data = intent.getData();
        if (data != null) {
            EfunLogUtil.logD("Adjust deepLink = " + data.toString());
            Adjust.appWillOpenUrl(data, activity.getApplicationContext());
        }
    }

    /**
     * Rebuilt on every tracking call. For a game code of abc, the asset read is
     * efunad_android_abc.json, parsed under the adjust key into a map from event names to event
     * tokens.
     */
    private Map<String, String> parseJsonToMap(Context context) {
        String gameCode = EfunResourceUtil.findStringByName(context, "efunGameCode");
        String jsonName = "efunad_android_" + gameCode + ".json";
        return EfunAssetsMgr.parseJsonToMap(context, ADS_KEY, jsonName);
    }

    /**
     * 对接AdjustPushToken功能
     */
    private void initPushToken(Context context) {
        try {
            // Registers under the name AdjustPushToken. Both callbacks pass any non-empty token to
            // Adjust, and any exception during registration is caught and only logged.
            EfunFirebaseFlushManager.getInstance().addFirebaseTokenCallback(context, "AdjustPushToken", new EfunFireTokenCallback() {
                @Override
                public void flushToken(Context context, String token) {
                    if (!TextUtils.isEmpty(token)) {
                        Adjust.setPushToken(token, context);
                        EfunLogUtil.logD("设备Id为： " + token);
                    }
                }
                @Override
                public void tokenResult(Context context, String token) {
                    if (!TextUtils.isEmpty(token)) {
                        Adjust.setPushToken(token, context);
                        EfunLogUtil.logD("设备Id为： " + token);
                    }
                }
            });
        }catch (Exception e){
            EfunLogUtil.logD("获取PushToken失败");
        }
    }
}
