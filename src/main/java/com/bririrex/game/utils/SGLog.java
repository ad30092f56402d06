package com.bririrex.game.utils;

import android.util.Log;

import com.bririrex.sdk.utils.SGUtils;

/**
 * SDK 日志: 调试模式下输出 info, 错误总是输出
 */
public class SGLog {
	private static final String TAG = "BririrexSDK";

	public static void i(String tag, String msg) {
		if (SGUtils.isEnableDebug()) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
