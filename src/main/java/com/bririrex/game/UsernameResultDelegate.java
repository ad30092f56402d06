/*
 * Passes the parsed reply to the callback together with a Bundle holding the reply's "username"
 * value, for successful and failed replies alike; with no callback the reply is parsed and
 * dropped.
 */
package com.bririrex.game;

import android.os.Bundle;

import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.sdk.net.SGDataJson;
import com.bririrex.sdk.net.SGResponseJson;

final class UsernameResultDelegate extends SGHttpRequestDelegate {

	final SGCore core;
	private final SGCommonResult resultCallback;

	
	UsernameResultDelegate(SGCore core , SGCommonResult resultCallback) {
		this.core = core;
		this.resultCallback = resultCallback;
	}

	@Override
	public final void onComplete(SGResponseJson responseJson) {
		SGDataJson dataJson = new SGDataJson().init(responseJson.bodyString(),true);
		if (resultCallback != null) {
			Bundle bundle = new Bundle();
			bundle.putString("username", dataJson.getString("username"));
			resultCallback.onComplete(dataJson.getResult(), bundle);
		}
	}

}
