package com.talnora.kr.adsutil.thirdads.utils;

import android.content.Context;

import com.talnora.ads.appsflyer.AFSharedPreferencesUtil;
import com.talnora.interfaces.util.EfunConfigUtil;

/**
 * 韩国广告统计的辅助
 */
public class KrAdsHelper {

    private static final String KR_FIRST_LOGIN_TIME = "kr_first_login_time";
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /** 距首次登录的天数 (首次调用时记录首次登录时间) */
    public static long getLoginDayTime(Context context) {
        AFSharedPreferencesUtil sp = AFSharedPreferencesUtil.getInstance(context);
        long first = sp.getLongSp(KR_FIRST_LOGIN_TIME, 0);
        if (first == 0) {
            sp.setLongSp(KR_FIRST_LOGIN_TIME, System.currentTimeMillis());
            return 0;
        }
        return (System.currentTimeMillis() - first) / DAY;
    }

    public static boolean isFacebook(Context context) {
        return EfunConfigUtil.isFbEvent(context);
    }

    public static boolean isAdjust(Context context) {
        return EfunConfigUtil.isAdjust(context);
    }
}
