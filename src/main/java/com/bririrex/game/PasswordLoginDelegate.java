/*
 * Chains a login onto an earlier request. When the reply parses as OK, SGCore logs in with the
 * username and password stored at construction and the caller's callback; otherwise the callback
 * gets the failure result.
 */
package com.bririrex.game;

import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.sdk.net.SGDataJson;
import com.bririrex.sdk.net.SGResponseJson;

final class PasswordLoginDelegate extends SGHttpRequestDelegate {

	final SGCore core;
	private final String userName;
	private final String password;
	private final SGCommonResult resultCallback;

	
	PasswordLoginDelegate(SGCore core , String userName , String password , SGCommonResult resultCallback) {
		this.core = core;
		this.userName = userName;
		this.password = password;
		this.resultCallback = resultCallback;
	}

	@Override
	public final void onComplete(SGResponseJson responseJson) {
		// Unlike most delegates here, init is called with only the body, without the extra true
		// flag.
		SGDataJson dataJson = new SGDataJson().init(responseJson.bodyString());
		if (dataJson.isOK()) {
			SGCore.instance().login(userName, password, resultCallback);
		} else {
			if (resultCallback != null) {
				resultCallback.onComplete(dataJson.getResult());
			}
		}
	}

}
