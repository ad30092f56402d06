/*
 * Logs the raw reply body under the "SGCore" tag, parses it and forwards the parsed result to the
 * callback, whether the request succeeded or failed.
 */
package com.bririrex.game;

import android.util.Log;

import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.sdk.net.SGDataJson;
import com.bririrex.sdk.net.SGResponseJson;

final class LoggedResultDelegate extends SGHttpRequestDelegate {

	final SGCore core;
	private final SGCommonResult resultCallback;

	
	LoggedResultDelegate(SGCore core , SGCommonResult resultCallback) {
		this.core = core;
		this.resultCallback = resultCallback;
	}

	@Override
	public final void onComplete(SGResponseJson responseJson) {
		Log.i("SGCore", responseJson.bodyString());
		SGDataJson dataJson = new SGDataJson().init(responseJson.bodyString(),true);
		// With a null callback the reply is only logged.
		if (resultCallback != null) {
			resultCallback.onComplete(dataJson.getResult());
		}
	}

}
