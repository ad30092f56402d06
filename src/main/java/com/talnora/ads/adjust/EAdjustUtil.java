package com.talnora.ads.adjust;

import android.content.Context;

import com.talnora.ads.appsflyer.AFSharedPreferencesUtil;
import com.talnora.core.tools.EfunLogUtil;

/**
 * Adjust 次日登录的记录 (与 AppsFlyer 的 AFUtil 同样的规则, 各自的记录)
 */
public class EAdjustUtil {

	private static final String TAG = "efunAdjustLog";

	/**首次记录的登录时间*/
	private static final String ADJUST_NEXTDAYLOGIN_TIME = "adjust_nextdaylogin_time";
	/**第二天登录事件埋点*/
	private static final String ADJUST_NEXTDAYLOGIN = "adjust_nextdaylogin";

	/**
	 * 判断距上次记录的时间是否在一天到两天之间
	 */
	public static boolean isTimeSatisfy(Context mContext, long oldTime) {
		long t = System.currentTimeMillis() - oldTime;
		EfunLogUtil.logI(TAG, "time result:" + t);
		return (t > (24 * 60 * 60 * 1000) && t < (172800000));
	}

	public static long getNextDayLoginTime(Context mContext) {
		return AFSharedPreferencesUtil.getInstance(mContext).getLongSp(ADJUST_NEXTDAYLOGIN_TIME, 0);
	}

	public static void setNextDayLoginTime(Context mContext, long value) {
		AFSharedPreferencesUtil.getInstance(mContext).setLongSp(ADJUST_NEXTDAYLOGIN_TIME, value);
	}

	public static boolean getNextDayLoginState(Context mContext) {
		return AFSharedPreferencesUtil.getInstance(mContext).getBooleanSp(ADJUST_NEXTDAYLOGIN, false);
	}

	public static void setNextDayLoginState(Context mContext, boolean value) {
		AFSharedPreferencesUtil.getInstance(mContext).setBooleanSp(ADJUST_NEXTDAYLOGIN, value);
	}
}
