package com.bririrex.game.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口调用结果: 状态码 + 信息 + 本地化信息, 1000 表示成功
 */
public class SGResult {

	public static final SGResult succ = new SGResult(1000);
	public static final SGResult unknown = new SGResult(-990000);

	private int code;
	private String msg = "";
	private String msgLocal = "";

	public SGResult() {
		this(-990000);
	}

	public SGResult(int code) {
		setCodeMsg(code);
	}

	public SGResult(int code, String msg) {
		setCodeMsg(code, msg);
	}

	public SGResult(int code, String msg, String msgLocal) {
		setCodeMsg(code, msg, msgLocal);
	}

	public static SGResult withCode(int code) {
		return new SGResult(code);
	}

	public static SGResult withCodeMsg(int code, String msg) {
		return new SGResult(code, msg);
	}

	public static SGResult withCodeMsg(int code, String msg, String msgLocal) {
		return new SGResult(code, msg, msgLocal);
	}

	/** 客户端生成的应答 {"status","message","lang","info":{}} (与服务器应答同一格式) */
	public static String jsonFormat(int code) {
		return jsonFormat(code, null, null);
	}

	public static String jsonFormat(int code, String msg, String msgLocal) {
		SGResult r = new SGResult(code, msg, msgLocal);
		JSONObject jo = new JSONObject();
		try {
			jo.put("status", r.getCode());
			jo.put("message", r.getMsg());
			jo.put("lang", r.getMsgLocal());
			jo.put("info", new JSONObject());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo.toString();
	}

	/** 未给出信息时的默认说明 */
	private static String defaultMsg(int code) {
		switch (code) {
		case 1000:
			return "success";
		case -990001:
			return "response is not valid json";
		case -990002:
			return "response has no info";
		case -990003:
			return "unknown host";
		case -990004:
			return "network error";
		case -990005:
			return "request failed";
		case -990006:
			return "request timeout";
		case -990007:
			return "sdk not initialized";
		case -991018:
			return "order failed";
		default:
			return "unknown error";
		}
	}

	public boolean isOK() {
		return code == 1000;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public String getMsgLocal() {
		return msgLocal;
	}

	public void setCodeMsg(int code) {
		setCodeMsg(code, null, null);
	}

	public void setCodeMsg(int code, String msg) {
		setCodeMsg(code, msg, null);
	}

	public void setCodeMsg(int code, String msg, String msgLocal) {
		this.code = code;
		this.msg = (msg == null || msg.length() == 0) ? defaultMsg(code) : msg;
		this.msgLocal = (msgLocal == null || msgLocal.length() == 0) ? this.msg : msgLocal;
	}

	@Override
	public String toString() {
		return code + ":" + msg;
	}
}
