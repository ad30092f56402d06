/*
 * Writes info and error messages to the Android log under one shared tag, both gated by a static
 * switch that starts enabled.
 */
package com.gardatro.sdk.util;

import android.util.Log;

public class LogUtils {
	
	private static boolean logEnabled = true;
	
	public static void logInfo(String msg) {
		if (logEnabled)
			Log.i("gardatro_sdk_log", msg);
	}
	
	public static void logError(String msg) {
		if (logEnabled) {
			Log.e("gardatro_sdk_log", msg);
		}
	}
}
