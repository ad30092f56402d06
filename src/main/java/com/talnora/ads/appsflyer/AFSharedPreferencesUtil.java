package com.talnora.ads.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 广告统计的本地记录
 */
public class AFSharedPreferencesUtil {

    private static AFSharedPreferencesUtil instance;
    private final SharedPreferences sp;

    private AFSharedPreferencesUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("efun_ads", Context.MODE_PRIVATE);
    }

    public static synchronized AFSharedPreferencesUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AFSharedPreferencesUtil(context);
        }
        return instance;
    }

    public boolean getBooleanSp(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void setBooleanSp(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public long getLongSp(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void setLongSp(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public String getStringSp(String key) {
        return sp.getString(key, "");
    }

    public void setStringSp(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
