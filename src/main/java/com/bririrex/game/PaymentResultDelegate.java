/*
 * Turns a payment reply into a callback result. The body is logged, parsed and, if a callback
 * exists, passed on; OK replies also carry a Bundle with the server's "status" and "errorMessage"
 * strings.
 */
package com.bririrex.game;

import android.os.Bundle;

import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.game.utils.SGLog;
import com.bririrex.sdk.net.SGDataJson;
import com.bririrex.sdk.net.SGResponseJson;

final class PaymentResultDelegate extends SGHttpRequestDelegate {

	final SGCore core;
	private final SGCommonResult resultCallback;

	
	PaymentResultDelegate(SGCore core , SGCommonResult resultCallback) {
		this.core = core;
		this.resultCallback = resultCallback;
	}

	@Override
	public final void onComplete(SGResponseJson responseJson) {
		SGLog.i("SGCore", responseJson.bodyString());

		SGDataJson dataJson = new SGDataJson().init(responseJson.bodyString(),true);
		SGLog.i("SGCore", responseJson.bodyString());
		if (resultCallback != null) {
			// The return keeps an OK reply from also reaching the one-argument onComplete below,
			// so failures get only the result, without a bundle.
			if (dataJson.isOK()) {
				Bundle bundle = new Bundle();
				bundle.putString("status", dataJson.getString("status"));
				bundle.putString("errorMessage", dataJson.getString("errorMessage"));
				resultCallback.onComplete(dataJson.getResult(), bundle);
				return;
			}
			resultCallback.onComplete(dataJson.getResult());
		}
	}
}
