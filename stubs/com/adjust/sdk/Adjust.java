// Stand-in for the Adjust Android SDK 4.x (com.adjust.sdk.Adjust): accepts the calls and sends nothing.
package com.adjust.sdk;

import android.content.Context;
import android.net.Uri;

public class Adjust {

    public static void onCreate(AdjustConfig config) {
    }

    public static void trackEvent(AdjustEvent event) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void appWillOpenUrl(Uri url, Context context) {
    }

    public static void setPushToken(String token, Context context) {
    }
}
