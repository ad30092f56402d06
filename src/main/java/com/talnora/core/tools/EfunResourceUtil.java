package com.talnora.core.tools;

import android.content.Context;

/**
 * 按名字读取资源
 */
public class EfunResourceUtil {

    /** 按名字读取字符串资源, 没有配置时返回 "" */
    public static String findStringByName(Context context, String name) {
        if (context == null || EfunStringUtil.isEmpty(name)) {
            return "";
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getResources().getString(id);
    }

    /** 按名字读取字符串资源的 id, 没有配置时返回 0 */
    public static int findStringIdByName(Context context, String name) {
        if (context == null || EfunStringUtil.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
