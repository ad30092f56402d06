/*
 * Null-tolerant helpers over org.json. parseJson checks and then parses a string into an object.
 * The getters return a caller-chosen default instead of throwing when the object is null or the
 * key lookup fails. bundleToJson turns a Bundle's entries into a JSON object string.
 */
package com.gardatro.sdk.util;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonUtils {
	
	/**
	 * 把json字符串转换成JSONObject
	 */
	public static JSONObject parseJson(String json) {
		if (CommonUtils.isEmpty(json)) {
			return null;
		}
	
		// isJson parses the text once only to check it, and it is parsed again below, so valid
		// input is parsed twice.
		if (!isJson(json)) {
			return null;
		}
		
		JSONObject jsonObject = null;
		try {
			// json数组不是JSONObject, 返回null
			Object value = new JSONTokener(json).nextValue();
			// isJson also accepts arrays; a top-level array reaches this point and leaves the
			// result null.
			if (value instanceof JSONObject) {
				jsonObject = (JSONObject) value;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	/**
	 * 判断是否是json字符串
	 */
	public static boolean isJson(String json) {
		if (CommonUtils.isEmpty(json)) {
			return false;
		}
		
		// Accepts text that parses as either an object or an array. Anything else, including null
		// or "", gives false.
		try {
			JSONObject object = new JSONObject(json);
		} catch (JSONException e) {
			try {
				JSONArray  array = new JSONArray(json);
			} catch (JSONException e1) {
				return false;
			}
		}

		return true;
	}
	
	/**
	 * 获取JSONObject中的String
	 */
	public static String getString(JSONObject obj, String key) { 
		return getString(obj, key, "");
	}
	
	/**
	 * 获取JSONObject中的String
	 */
	public static String getString(JSONObject obj, String key, String defaultVal) {
		// The same pattern holds in each getter below: a null object, or a JSONException from a
		// missing or unconvertible value, returns defaultVal.
		if (obj == null) {
			return defaultVal;
		}
		
		try {
			return obj.getString(key);
		} catch (JSONException e) {

		}
		return defaultVal;
	}
	
	/**
	 * 获取JSONObject中的boolean
	 * @param defaultVal 若获取失败默认返回值
	 */
	public static boolean getBoolean(JSONObject obj, String key, boolean defaultVal) {
		if (obj == null) {
			return defaultVal;
		}
		
		try {
			return obj.getBoolean(key);
		} catch (JSONException e) {
		}
		
		return defaultVal;
	}
	
	/**
	 * 获取JSONObject中的int
	 */
	public static int getInt(JSONObject obj, String key) { 
		return getInt(obj, key, 0);
	}
	
	/**
	 * 获取JSONObject中的int
	 */
	public static int getInt(JSONObject obj, String key, int defaultVal) {
		if (obj == null) {
			return defaultVal;
		}
		
		try {
			return obj.getInt(key);
		} catch (JSONException e) {
		}
		return defaultVal;
	}
	
	/**
	 * 获取JSONObject中的object
	 */
	public static JSONObject getJSONObject(JSONObject obj, String key) { 
		return getJSONObject(obj, key, null);
	}
	
	/**
	 * 获取JSONObject中的object
	 */
	public static JSONObject getJSONObject(JSONObject obj, String key, JSONObject defaultVal) {
		if (obj == null) {
			return defaultVal;
		}
		
		try {
			return obj.getJSONObject(key);
		} catch (JSONException e) {
		}
		return defaultVal;
	}
	
	/**
	 * 获取JSONObject中的array
	 */
	public static JSONArray getJSONArray(JSONObject obj, String key) {
		return getJSONArray(obj, key, null);
	}
	
	/**
	 * 获取JSONObject中的array
	 */
	public static JSONArray getJSONArray(JSONObject obj, String key, JSONArray defaultVal) {
		if (obj == null) {
			return defaultVal;
		}
		
		try {
			return obj.getJSONArray(key);
		} catch (JSONException e) {
		}
		return defaultVal;
	}
	
	/**
	 * 把Bundle转换成json
	 */
	public static String bundleToJson(Bundle bundle) {
		if (bundle == null)
			return "{}";
		
		JSONObject jsonObject = new JSONObject();
		// Each value is put as returned by Bundle.get. Any key whose put throws is skipped
		// silently, so the output can lack entries.
		for (String key : bundle.keySet()) {
			try {
				jsonObject.put(key, bundle.get(key));
			} catch (JSONException e) {

			}
		}
		
		return jsonObject.toString();
	}
}
