package com.talnora.tc.util;

import android.content.Context;

import com.talnora.core.res.EfunResConfiguration;

/**
 * TW UI 按名字取资源; 文字按 SDK 语言取带前缀的版本 (en_us_ / zh_ch_), 没有时用原名
 */
public class ResourceUtil {

    /** SDK 语言为繁体中文 (zh_TW / zh_HK) */
    public static boolean isTraditionalChinese(Context context) {
        String language = EfunResConfiguration.getSDKLanguage(context);
        return "zh_TW".equalsIgnoreCase(language) || "zh_HK".equalsIgnoreCase(language);
    }

    public static String getString(Context context, String name) {
        String language = EfunResConfiguration.getSDKLanguage(context);
        int id = 0;
        if (!isTraditionalChinese(context) && language != null && !language.isEmpty()) {
            id = getIdentifier(context, language.toLowerCase() + "_" + name, "string");
        }
        if (id == 0) {
            id = getIdentifier(context, name, "string");
        }
        return id == 0 ? "" : context.getString(id);
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
