/*
 * Parses a JSON response string into an SGResult built from its errno and errmsg fields, and keeps
 * its data object as the body. The typed getters read a key from a passed object, or else from
 * that body, and return the default when neither object exists. init must run first, or the
 * getters only ever see a null body.
 */
package com.bririrex.game;

import com.bririrex.game.model.SGResult;
import com.bririrex.sdk.utils.SGJson;

import org.json.JSONObject;

public class SGFrameDataJson {

	private SGResult result = new SGResult();
	
	private JSONObject body = null;
	
	public SGFrameDataJson init(String resp_str, boolean errnoCheck) {
		JSONObject jso = SGJson.parse(resp_str);
		// Unparseable input sets code -990001 and leaves body null, so getters given no explicit
		// object return their default.
		if (jso == null) {
			result.setCodeMsg(-990001);
			return this;
		}
		
		int errno = SGJson.queryAsInt(jso, "errno");
		String errmsg = SGJson.queryAsString(jso, "errmsg");
		result.setCodeMsg(errno, errmsg);
		
		body = SGJson.queryAsObject(jso, "data");
		
		return this;
	}
	
	public boolean isOK() {
		// Only code 1000 counts as success; any other errno, including the parse-failure code,
		// does not.
		return result.getCode() == 1000;
	}
	
	public SGResult getResult() {
		return result;
	}
	
	public int getCode() {
		return result.getCode();
	}
	
	public String getMsg() {
		return result.getMsg();
	}
	
	public String getMsgLocal() {
		return result.getMsgLocal();
	}
	
	
	public boolean getBoolean(String key) {
		return getBoolean(key, null, false);
	}
	
	public boolean getBoolean(String key, JSONObject jso, boolean defaultValue) {
		boolean ret = defaultValue;
		JSONObject jsObj = jso != null ? jso : body;
		if (jsObj != null) {
			ret = SGJson.queryAsBoolean(jsObj, key, defaultValue);
		}
		
		return ret;
	}
	
	public int getInt(String key) {
		return getInt(key, null, 0);
	}
	
	public int getInt(String key, JSONObject jso, int defaultValue) {
		int ret = defaultValue;
		JSONObject jsObj = jso != null ? jso : body;
		if (jsObj != null) {
			ret = SGJson.queryAsInt(jsObj, key, defaultValue);
		}
		
		return ret;
	}
	
	
	public String getString(String key) {
		return getString(key, null, "");
	}
	
	public String getString(String key, JSONObject jso) {
		return getString(key, jso, "");
	}
	
	public String getString(String key, String defaultValue) {
		return getString(key, null, defaultValue);
	}
	
	public String getString(String key, JSONObject jso, String defaultValue) {
		String ret = defaultValue;
		JSONObject jsObj = jso != null ? jso : body;
		if (jsObj != null) {
			// The query passes null as its default, so a missing key is detected here and the
			// caller's defaultValue is kept.
			String tempStr = SGJson.queryAsString(jsObj, key, null);
			if (tempStr != null) {
				ret = tempStr;
			}
		}
		
		return ret;
	}
	
	
	public JSONObject infoJO() {
		return body;
	}
}
