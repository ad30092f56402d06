package com.talnora.core.tools;

import android.util.Log;

/**
 * SDK 日志
 */
public class EfunLogUtil {

    private static final String TAG = "efun";

    public static void logD(String msg) {
        logD(TAG, msg);
    }

    public static void logD(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logI(String msg) {
        logI(TAG, msg);
    }

    public static void logI(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logE(String msg) {
        logE(TAG, msg);
    }

    public static void logE(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
