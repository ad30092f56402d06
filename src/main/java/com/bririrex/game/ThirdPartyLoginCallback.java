/*
 * Wraps a caller's SGCommonResult for third-party login: on a successful result it stores the
 * given openId on the current user in SGVar.meUser, then forwards the result and Bundle unchanged.
 */
package com.bririrex.game;

import android.os.Bundle;

import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.model.SGResult;
import com.bririrex.game.model.SGVar;

final class  ThirdPartyLoginCallback extends SGCommonResult {

	final ThirdPartyLoginDelegate  outer;
	private final String openId;
	private final SGCommonResult resultCallback;

	ThirdPartyLoginCallback(ThirdPartyLoginDelegate resultdelegate ,  String openId , SGCommonResult resultCallback) {
		outer = resultdelegate;
		this.openId = openId;
		this.resultCallback = resultCallback;
	}

	@Override
	public final void onComplete(SGResult result, Bundle bundle) {
		// The openId is recorded only when result.isOK(); failures leave meUser untouched but are
		// still forwarded.
		if (result.isOK()) {
			SGVar.meUser.setOpenId(openId);
		}
		if (resultCallback != null) {
			resultCallback.onComplete(result, bundle);
		}
	}

}
