package com.igaworks.adpopcorn.cores.common;

import android.content.Context;
import android.util.Log;

public class Logger {

    /** level: android.util.Log priority (3 = DEBUG) */
    public static void log(Context context, String tag, String message, int level) {
        Log.println(level, tag, String.valueOf(message));
    }
}
