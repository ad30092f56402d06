/*
 * Static helpers that keep attribution bookkeeping in AFSharedPreferencesUtil: a per-key flag for
 * whether each registration type was counted, a stored first-login timestamp, and a next-day-login
 * flag. isTimeSatisfy checks whether the time elapsed since a stored timestamp falls between one
 * and two days. The class holds no state of its own; each call fetches the preferences wrapper
 * from the given Context.
 */
package com.talnora.ads.appsflyer;

import android.content.Context;

import com.talnora.core.tools.EfunLogUtil;

public class AFUtil {
	
	private static final String TAG="efunAFLog";
	
	/**首次记录的登录时间*/
	private static final String AF_NEXTDAYLOGIN_TIME="af_nextdaylogin_time";
	/**第二天登录事件埋点*/
	private static final String AF_NEXTDAYLOGIN="af_nextdaylogin";
	
	/** 获取各注册类型是否已被统计的布尔值 */
	public static boolean getAddRegState(Context mContext, String key) {

		AFSharedPreferencesUtil sharedPreferences = AFSharedPreferencesUtil.getInstance(mContext);

		// A key that was never written reads as false, meaning not yet counted.
		return sharedPreferences.getBooleanSp(key, false);

	}

	/** 记录各注册类型是否已被统计的布尔值 */
	public static void setAddRegState(Context mContext, String key, boolean value) {

		AFSharedPreferencesUtil sharedPreferences = AFSharedPreferencesUtil.getInstance(mContext);

		sharedPreferences.setBooleanSp(key, value);
	}
	
	/**
	 * 判断距上次记录的时间是否在一天到两天之间
	 * 
	 * @param mContext
	 * @param oldTime
	 * @return
	 */
	public static boolean isTimeSatisfy(Context mContext, long oldTime) {

		long curTime = System.currentTimeMillis();
		long t = curTime - oldTime;
		
		EfunLogUtil.logI(TAG, "time result:" + t);
		
		// One day is 86,400,000 ms and two days is 172,800,000 ms; both bounds are exclusive, so
		// exactly 24 hours gives false, as does a negative difference when oldTime is in the
		// future.
		return (t > (24 * 60 * 60 * 1000) && t < (172800000));
	}
	
	/**
	 * 获取记录的首次登录时间
	 * @param mContext
	 * @return
	 */
	public static long getNextDayLoginTime(Context mContext) {

		AFSharedPreferencesUtil sharedPreferences = AFSharedPreferencesUtil.getInstance(mContext);

		// Returns 0 when nothing was stored; passing that to isTimeSatisfy makes the difference
		// the current epoch millis, far beyond two days, so the result is false.
		return sharedPreferences.getLongSp(AF_NEXTDAYLOGIN_TIME, 0);

	}

	/**
	 * 记录首次登录时间
	 * @param mContext
	 * @param value
	 */
	public static void setNextDayLoginTime(Context mContext, long value) {

		AFSharedPreferencesUtil sharedPreferences = AFSharedPreferencesUtil.getInstance(mContext);

		sharedPreferences.setLongSp(AF_NEXTDAYLOGIN_TIME, value);
	}

	/**
	 * 获取第二日登录标志位
	 * @param mContext
	 * @return
	 */
	public static boolean getNextDayLoginState(Context mContext) {

		AFSharedPreferencesUtil sharedPreferences = AFSharedPreferencesUtil.getInstance(mContext);

		return sharedPreferences.getBooleanSp(AF_NEXTDAYLOGIN, false);
	}

	/**
	 * 设置第二日登录标志位
	 * @param mContext
	 * @param value
	 */
	public static void setNextDayLoginState(Context mContext, boolean value) {

		AFSharedPreferencesUtil sharedPreferences = AFSharedPreferencesUtil.getInstance(mContext);

		sharedPreferences.setBooleanSp(AF_NEXTDAYLOGIN, value);
	}
}
