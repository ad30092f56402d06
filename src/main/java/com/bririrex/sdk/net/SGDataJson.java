/*
 * Reads a JSON response envelope: init parses the text, stores its status, message and lang in an
 * SGResult and keeps the nested info object. The getters then look up keys in info or in a
 * caller-supplied object. They return the caller's default when there is no object or no value, so
 * a getter called before init yields its default.
 */
package com.bririrex.sdk.net;

import com.bririrex.game.model.SGResult;
import com.bririrex.sdk.utils.SGJson;

import org.json.JSONObject;

public class SGDataJson {

	private SGResult result = new SGResult();
	private JSONObject info = null;

	public SGDataJson() {
	}

	public int getCode() {
		return this.result.getCode();
	}

	public Double getDouble(String key) {
		return getDouble(key, null, Double.valueOf(0));
	}

	public Double getDouble(String key, Double data) {
		return getDouble(key, null, data);
	}

	/**
	 * A null jo falls back to info; a value found by SGJson replaces the default, otherwise data
	 * comes back unchanged.
	 */
	public Double getDouble(String key, JSONObject jo, Double data) {
		if (jo == null) {
			jo = info;
		}

		if (jo != null) {
			Double value = SGJson.queryAsDouble(jo, key, data.doubleValue());
			if (value != null) {
				data = value;
			}
		}

		return data;
	}

	public String getMsg() {
		return this.result.getMsg();
	}

	public String getMsgLocal() {
		return this.result.getMsgLocal();
	}

	public SGResult getResult() {
		return result;
	}

	public String getString(String key) {
		return getString(key, null, "");
	}

	public String getString(String key, String data) {
		return getString(key, null, data);
	}

	public String getString(String key, JSONObject jo) {
		return getString(key, jo, "");
	}

	public String getString(String key, JSONObject jo, String data) {
		if (null == jo) {
			jo = info;
		}
		if (null != jo) {
			// The lookup default is null, so a missing key is told apart from a real value and the
			// caller's data is kept.
			String value = SGJson.queryAsString(jo, key, null);
			if (null != value) {
				data = value;
			}
		}
		return data;
	}

	public JSONObject infoJO() {
		return info;
	}

	public SGDataJson init(String json) {
		return init(json, true);
	}

	public SGDataJson init(String json, boolean getInfo) {
		JSONObject jo = SGJson.parse(json);
		if (null == jo) {
			this.result.setCodeMsg(-990001);
		} else {
			int status = SGJson.queryAsInt(jo, "status");
			String msg = SGJson.queryAsString(jo, "message");
			String lang = SGJson.queryAsString(jo, "lang");
			this.result.setCodeMsg(status, msg, lang);

			// info is assigned even when getInfo is false, so it may stay null.
			this.info = SGJson.queryAsObject(jo, "info");
			// With getInfo set, a missing info object replaces whatever status the server sent
			// with -990002.
			if (getInfo && null == this.info) {
				this.result.setCodeMsg(-990002);
			}
		}
		return this;
	}

	public boolean isOK() {
		return this.result.isOK();
	}
}
