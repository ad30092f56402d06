// Stand-in for Efun's Facebook SDK wrapper (com.facebook.efun.EfunFacebookProxy): accepts the calls and sends nothing.
package com.facebook.efun;

import android.app.Activity;
import android.os.Bundle;

public class EfunFacebookProxy {

    public static void activateApp(Activity activity) {
    }

    public static void deactivateApp(Activity activity) {
    }

    public static void trackingEvent(Activity activity, String eventName, Bundle parameters) {
    }

    public static void trackingEvent(Activity activity, String eventName, double valueToSum, Bundle parameters) {
    }
}
