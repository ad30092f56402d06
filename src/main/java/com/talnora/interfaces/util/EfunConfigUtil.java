package com.talnora.interfaces.util;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;

/**
 * 游戏的 SDK 配置 (字符串资源)
 */
public class EfunConfigUtil {

    /** 市场代码: AE / GB / HT / KR / JP, 没有配置时为 "" */
    public static String getMarketCodeConfig(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunMarketCode").trim().toUpperCase();
    }

    public static String getChannelPayFrom(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunPayFrom");
    }

    /** 渠道自带广告 ID 时不推 Facebook / AppsFlyer 的注册事件 */
    public static boolean hasChannelAdverstingId(Context context) {
        return isYes(context, "efunChannelAdverstingId");
    }

    /** 配置了 Adjust 的 appToken */
    public static boolean isAdjust(Context context) {
        return !TextUtils.isEmpty(EfunResourceUtil.findStringByName(context, "efunAdjustAppToken"));
    }

    /** 配置了 AppsFlyer 的 devKey */
    public static boolean isAppsflyer(Context context) {
        return !TextUtils.isEmpty(EfunResourceUtil.findStringByName(context, "efunAppsflyerDevKey"));
    }

    /** 配置了 Facebook 应用编号 */
    public static boolean isFbEvent(Context context) {
        return !TextUtils.isEmpty(EfunResConfiguration.getApplicationId(context));
    }

    /** 配置了 Firebase (google_app_id) */
    public static boolean isFirebase(Context context) {
        return !TextUtils.isEmpty(EfunResourceUtil.findStringByName(context, "google_app_id"));
    }

    public static boolean isAliPay(Context context) {
        return isYes(context, "efunAliPay");
    }

    public static boolean isAmazon(Context context) {
        return isYes(context, "efunAmazon");
    }

    public static boolean isAutoLogin(Context context) {
        return isYes(context, "efunAutoLogin");
    }

    /** SybeNo (Madhouse) 广告统计 */
    public static boolean isMadAds(Context context) {
        return isYes(context, "efunMadAds");
    }

    /** 韩国审核版 (qkr) */
    public static boolean isViolation(Context context) {
        return isYes(context, "efunViolation");
    }

    private static boolean isYes(Context context, String name) {
        return "Y".equalsIgnoreCase(EfunResourceUtil.findStringByName(context, name));
    }
}
