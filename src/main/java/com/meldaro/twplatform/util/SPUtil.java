package com.meldaro.twplatform.util;

import android.content.Context;

/**
 * 平台的本地保存 (SharedPreferences)
 */
public class SPUtil {
    private static final String FILE_NAME = "twplatform";

    public static void saveSting(Context context, String key, String value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getSting(Context context, String key) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void savaLong(Context context, String key, long value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public static Long getLong(Context context, String key) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getLong(key, 0);
    }
}
