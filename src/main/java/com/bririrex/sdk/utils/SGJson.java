package com.bririrex.sdk.utils;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 读写工具, 出错时返回默认值而不抛异常
 */
public class SGJson {

	public static JSONObject parse(String json) {
		if (json == null) {
			return null;
		}
		try {
			return new JSONObject(json);
		} catch (JSONException e) {
			return null;
		}
	}

	public static JSONArray parseAsArray(String json) {
		if (json == null) {
			return new JSONArray();
		}
		try {
			return new JSONArray(json);
		} catch (JSONException e) {
			return new JSONArray();
		}
	}

	public static boolean valid(String json) {
		return parse(json) != null;
	}

	public static JSONObject getAsObject(JSONArray array, int index) {
		return array == null ? null : array.optJSONObject(index);
	}

	public static String queryAsString(JSONObject jo, String key) {
		return queryAsString(jo, key, "");
	}

	public static String queryAsString(JSONObject jo, String key, String defaultValue) {
		if (jo == null || !jo.has(key) || jo.isNull(key)) {
			return defaultValue;
		}
		return jo.optString(key, defaultValue);
	}

	public static int queryAsInt(JSONObject jo, String key) {
		return queryAsInt(jo, key, 0);
	}

	public static int queryAsInt(JSONObject jo, String key, int defaultValue) {
		return jo == null ? defaultValue : jo.optInt(key, defaultValue);
	}

	public static boolean queryAsBoolean(JSONObject jo, String key, boolean defaultValue) {
		return jo == null ? defaultValue : jo.optBoolean(key, defaultValue);
	}

	public static Double queryAsDouble(JSONObject jo, String key, double defaultValue) {
		return jo == null ? defaultValue : jo.optDouble(key, defaultValue);
	}

	public static JSONObject queryAsObject(JSONObject jo, String key) {
		return jo == null ? null : jo.optJSONObject(key);
	}

	public static JSONArray queryAsArray(JSONObject jo, String key) {
		return jo == null ? null : jo.optJSONArray(key);
	}

	/** Bundle 转 JSON 字符串, 数字与布尔保持原类型 */
	public static String jsonString(Bundle bundle) {
		JSONObject jo = new JSONObject();
		if (bundle != null) {
			for (String key : bundle.keySet()) {
				try {
					Object value = bundle.get(key);
					jo.put(key, value instanceof Bundle ? new JSONObject(jsonString((Bundle) value)) : value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return jo.toString();
	}
}
