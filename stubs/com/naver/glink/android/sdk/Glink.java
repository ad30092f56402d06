// Stand-in for the Naver Cafe SDK (com.naver.glink.android.sdk.Glink): it has no cafe screen to show.
package com.naver.glink.android.sdk;

import android.app.Activity;

public class Glink {

    public static boolean isShowGlink(Activity activity) {
        return false;
    }

    public static void startHome(Activity activity) {
    }
}
