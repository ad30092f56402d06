/*
 * Handles the events the SDK reports after init and forwards each by action code. Init results go
 * to SGGameProxy, login and logout go to the user manager's static listener, and payment results
 * go to GARDATROCharger's listener. Unknown codes are ignored.
 */
package com.bririrex.game.gardatro;

import android.os.Bundle;

import com.gardatro.sdk.interfaces.IGardaTroCallBack;
import com.gardatro.sdk.model.GardaTroUser;
import com.bririrex.game.SGGameProxy;
import com.bririrex.game.model.SGResult;

final class WrapperCallBack implements IGardaTroCallBack {

	final GARDATROWrapper wrapper;

	WrapperCallBack(GARDATROWrapper wrapper) {
		this.wrapper = wrapper;
	}

	@Override
	public final void callBack(int actionCode, Object content) {
		switch (actionCode) {
		case 1:
			SGGameProxy.instance().initCallBack(SGResult.withCode(1000));// 回调通知游戏初始化成功
			break;
		case -1:
			SGGameProxy.instance().initCallBack(SGResult.withCodeMsg(-990000,content!=null?(String)content:"未知错误"));// 回调通知游戏初始化失败
			break;
		case 2:
			// For login, content must be a GardaTroUser. Only its token goes into the bundle,
			// which SGGameProxy turns into the string passed to onLogin.
			GardaTroUser user = (GardaTroUser) content;
			Bundle d = new Bundle();
			d.putString("token", user.getToken());
			String loginSuccString = SGGameProxy.instance().getLoginSuccString(d);
			GARDATROUserManagerImpl.userListener.onLogin(SGResult.withCodeMsg(1000, loginSuccString));
			break;
		case 3:
			GARDATROUserManagerImpl.userListener.onLogout(SGResult.withCode(1000));
			break;
		case -3:
			GARDATROUserManagerImpl.userListener.onLogout(SGResult.withCode(-990000));
			break;
		case 4:
			GARDATROCharger.payCallBack.onPay(SGResult.withCode(1000));
			break;
		// Code 5 falls through to the -4 case and is reported as the same payment failure.
		case -4:
		case 5:
			GARDATROCharger.payCallBack.onPay(SGResult.withCodeMsg(-990000, content!=null?(String)content:"未知错误"));
			break;
		default:
			break;
		}
	}
}
