package com.talnora.sdk.entrance.util;

import android.content.Context;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * 游戏是否接入了某个可选模块 (字符串资源配置为 Y)
 */
public class EfunSDKUtil {

    public static boolean isBluemobileImp(Context context) {
        return isImp(context, "efunBluemobile");
    }

    public static boolean isUPayImp(Context context) {
        return isImp(context, "efunUPay");
    }

    public static boolean isVKImp(Context context) {
        return isImp(context, "efunVK");
    }

    private static boolean isImp(Context context, String name) {
        return "Y".equalsIgnoreCase(EfunResourceUtil.findStringByName(context, name));
    }
}
