// Stand-in for the AppsFlyer Android SDK 4.x (com.appsflyer.AppsFlyerLib): sends nothing; it keeps the names of the events it accepts.
package com.appsflyer;

import android.app.Application;
import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppsFlyerLib {

    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    /** the names of the events tracked, in order */
    public final List<String> events = new CopyOnWriteArrayList<String>();

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        events.add(eventName);
    }

    public void setGCMProjectNumber(Context context, String projectNumber) {
    }

    public void setAndroidIdData(String androidId) {
    }

    public void startTracking(Application application, String devKey) {
    }
}
