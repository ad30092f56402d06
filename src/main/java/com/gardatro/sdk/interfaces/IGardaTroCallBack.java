package com.gardatro.sdk.interfaces;

public interface IGardaTroCallBack {
	/**
	 * @param resultCode 返回状态码
	 * @param message 返回信息
	 */
	void callBack(int resultCode, Object message);
}
