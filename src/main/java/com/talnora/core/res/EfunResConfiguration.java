package com.talnora.core.res;

import android.content.Context;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;

/**
 * 游戏配置 (字符串资源); 域名优先取动态域名接口下发的值
 */
public class EfunResConfiguration {

    public static String getGameCode(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunGameCode");
    }

    public static String getAppKey(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunAppKey");
    }

    public static String getSDKLanguage(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunLanguage");
    }

    public static String getAppPlatform(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunAppPlatform");
    }

    /** Facebook 应用编号 */
    public static String getApplicationId(Context context) {
        return EfunResourceUtil.findStringByName(context, "facebook_app_id");
    }

    public static String getDynamicPreferredUrl(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunDynamicPreUrl");
    }

    public static String getDynamicSpareUrl(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunDynamicSpaUrl");
    }

    public static String getGamePreferredUrl(Context context) {
        return getUrl(context, "efunGamePreferredUrl");
    }

    public static String getGameSpareUrl(Context context) {
        return getUrl(context, "efunGameSpareUrl");
    }

    public static String getLoginPreferredUrl(Context context) {
        return getUrl(context, "efunLoginPreferredUrl");
    }

    public static String getLoginSpareUrl(Context context) {
        return getUrl(context, "efunLoginSpareUrl");
    }

    public static String getPayPreferredUrl(Context context) {
        return getUrl(context, "efunPayPreferredUrl");
    }

    public static String getPaySpareUrl(Context context) {
        return getUrl(context, "efunPaySpareUrl");
    }

    private static String getUrl(Context context, String key) {
        String url = EfunDatabase.getSimpleString(context, EfunDatabase.EFUN_FILE, key);
        return EfunStringUtil.isEmpty(url) ? EfunResourceUtil.findStringByName(context, key) : url;
    }
}
