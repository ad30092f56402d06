/*
 * response wraps each raw SGResponse in a new SGResponseJson and hands it to the abstract
 * onComplete, so subclasses only receive the wrapper.
 */
package com.bririrex.game.interf;

import com.bririrex.sdk.net.SGResponse;
import com.bririrex.sdk.net.SGResponseJson;

/**
 * Http请求代理接口
 *
 */
public abstract class SGHttpRequestDelegate {
	public abstract void onComplete(SGResponseJson data);
	public void response(SGResponse data) {
		onComplete(new SGResponseJson(data));
	}
}
