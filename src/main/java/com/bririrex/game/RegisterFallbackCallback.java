/*
 * Wraps a login callback. Error code 100203 triggers an encrypted registration with the same
 * username and password instead of a report back; any other result reaches the wrapped callback
 * with the password added to its bundle.
 */
package com.bririrex.game;

import android.os.Bundle;

import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.model.SGResult;

final class RegisterFallbackCallback extends SGCommonResult {

	final SGCore core;
	private final String userName;
	private final String password;
	private final SGCommonResult resultCallback;

	/**
	 * Takes password before userName, the reverse of the field order.
	 */
	RegisterFallbackCallback(SGCore core ,  String password  ,  String userName ,SGCommonResult resultCallback) {
		this.core = core;
		this.password = password;
		this.userName = userName;
		this.resultCallback = resultCallback;
	}



	@Override
	public final void onComplete(SGResult result, Bundle bundle) {
		bundle.putString("password", password);
		if (result.getCode() == 100203) {
			SGCore.instance().registWithPasswordEncrypted(userName, "", password, resultCallback);
		} else {
			if (resultCallback != null) {
				resultCallback.onComplete(result, bundle);
			}
		}
	}

}
