package com.talnora.google;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Google 服务代理
 */
public class EfunGoogleProxy {

    /** Firebase 事件统计 */
    public static class EfunFirebaseAnalytics {

        public static void logEvent(Activity activity, String eventName, Bundle params) {
            FirebaseAnalytics.getInstance(activity).logEvent(eventName, params);
        }
    }
}
