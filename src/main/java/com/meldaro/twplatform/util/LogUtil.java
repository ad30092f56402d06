/*
 * Static logging helpers that forward to EfunLogUtil, use TwPlatform as the default tag and skip
 * null or empty messages. logJson pretty-prints text starting with { or [ using a four-space
 * indent. It then logs the result line by line at debug level, and logs text that fails to parse
 * unchanged.
 */
package com.meldaro.twplatform.util;

import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogUtil {
	public static final String TAG = "TwPlatform";
	/**
	 * Used by logJson to split the formatted text into separate log lines.
	 */
	public static final String LINE_SEPARATOR = System.getProperty("line.separator");
	
	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		if (!TextUtils.isEmpty(msg)) {
			EfunLogUtil.logD(tag, msg);
		}
	}
	
	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		if (!TextUtils.isEmpty(msg)) {
			EfunLogUtil.logI(tag, msg);
		}
	}

	public static void w(String msg) {
		w(TAG, msg);
	}

	/**
	 * Warnings go through logE, the same call e uses, so they appear at error level.
	 */
	public static void w(String tag, String msg) {
		if (!TextUtils.isEmpty(msg)) {
			EfunLogUtil.logE(tag, msg);
		}
	}
	
	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		if (!TextUtils.isEmpty(msg)) {
			EfunLogUtil.logE(tag, msg);
		}
	}
	
	public static void logJson(String msg) {
		logJson(TAG, msg);
	}
	
	public static void logJson(String tag, String msg) {
		if (!TextUtils.isEmpty(msg)) {
			String content = msg;
	        try {
	            if (content.startsWith("{")) {
	                JSONObject jsonObject = new JSONObject(content);
	                content = jsonObject.toString(4);
	            } else if (content.startsWith("[")) {
	                JSONArray jsonArray = new JSONArray(content);
	                content = jsonArray.toString(4);
	            }
	        } catch (JSONException e) {
	            // not valid JSON, log the message as it is
	        }
	        // Each line becomes its own debug entry prefixed with a vertical bar. For example,
	        // [1,2] turns into four lines: the opening bracket, "    1,", "    2" and the closing
	        // bracket.
	        String[] lines = content.split(LINE_SEPARATOR);
	        for (String line : lines) {
	        	EfunLogUtil.logD(tag, "\u2551 " + line);
	        }
		}
	}
}
