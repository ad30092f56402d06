// Stand-in for the AppsFlyer Android SDK 4.x (com.appsflyer.AppsFlyerLib): accepts the calls and sends nothing.
package com.appsflyer;

import android.app.Application;
import android.content.Context;

import java.util.Map;

public class AppsFlyerLib {

    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
    }

    public void setGCMProjectNumber(Context context, String projectNumber) {
    }

    public void setAndroidIdData(String androidId) {
    }

    public void startTracking(Application application, String devKey) {
    }
}
