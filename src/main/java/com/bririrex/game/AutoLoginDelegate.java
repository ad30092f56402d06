/*
 * Handles the server reply that supplies generated credentials for automatic registration. The
 * body is logged and parsed; a failed reply goes straight to the caller's callback as its parsed
 * result, while an OK reply passes its username and password to SGCore's encrypted
 * auto-register-and-login, which receives the same callback.
 */
package com.bririrex.game;

import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.game.utils.SGLog;
import com.bririrex.sdk.net.SGDataJson;
import com.bririrex.sdk.net.SGResponseJson;

/**
 * 内部类，使用服务器生成的用户名和密码自动注册登录
 */
final class AutoLoginDelegate extends SGHttpRequestDelegate {

	final SGCore core;
	private final SGCommonResult resultCallback;

	
	AutoLoginDelegate(SGCore core , SGCommonResult resultCallback) {
		this.core = core;
		this.resultCallback = resultCallback;
	}

	@Override
	public final void onComplete(SGResponseJson responseJson) {
		SGLog.i("SGCore", responseJson.bodyString());
		SGDataJson dataJson = new SGDataJson().init(responseJson.bodyString(),
				true);
		if (!dataJson.isOK()) {
			if (resultCallback != null) {
				resultCallback.onComplete(dataJson.getResult());
			}
		} else {
			String username = dataJson.getString("username");
			String userpass = dataJson.getString("password");
			SGLog.i("SGCore", "username:"+username);
			SGCore.instance().autoRegistLoginWithPasswordEncrypted(username,
					userpass, resultCallback);
		}

	}

}
