package com.talnora.core.db;

import android.content.Context;

/**
 * 简单数据的本地保存 (SharedPreferences)
 */
public class EfunDatabase {

    public static final String EFUN_FILE = "Efun.db";

    public static String getSimpleString(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void saveSimpleInfo(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static boolean getSimpleBoolean(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void saveSimpleInfo(Context context, String file, String key, boolean value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
