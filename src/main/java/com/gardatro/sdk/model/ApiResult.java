/*
 * Holds a numeric status code with a message, where only code 1000 counts as success and a null
 * message becomes generated error text; toJson serializes a code, message and data string into a
 * JSON object under the keys errno, errmsg and data.
 */
package com.gardatro.sdk.model;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private int code;
	private String msg;

	/**
	 * Leaves msg null, since setCodeAndMsg is not called here.
	 */
	public ApiResult(){
		code = -990000;
	}

	public ApiResult(int code) {
		setCodeAndMsg(code, null);
	}

	public ApiResult(int code, String msg, String data){
		setCodeAndMsg(code, msg);
	}
	
	public static ApiResult create(int code, String msg, String data) {
		return new ApiResult(code, msg, data);
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public boolean isSuccess() {
		return code==1000;
	}

	public void setCode(int code) {
		// The message becomes an empty string, not the generated error text.
		setCodeAndMsg(code, "");
	}

	public void setCodeAndMsg(int code, String msg) {
		this.code = code;
		// For example, code 500 with a null msg gives "error(code:500)".
		this.msg = msg == null ? ("error(code:" + code + ")") : msg;
	}

	public static String toJson(int code, String msg, String _dataJson) {
		Bundle payload = new Bundle();

		ApiResult status = new ApiResult(code, msg, _dataJson);
		payload.putInt("errno", status.code);
		payload.putString("errmsg", status.msg);
		// The data is stored as a string, so any JSON it holds ends up quoted inside the output
		// rather than nested.
		payload.putString("data", _dataJson);
		
		JSONObject json = new JSONObject();
		Set<String> keys = payload.keySet();
		for (String key:keys) {
			try {
		    	// A put that throws drops only that key.
		    	json.put(key, payload.get(key));
			} catch(JSONException e) {}
		}
		return json.toString();
	}
}
