/*
 * Turns the SDK's payment action codes into results for the static payCallBack on GARDATROCharger.
 * Code 4 sends 1000, code -4 sends -990000 with a message, and other codes are ignored.
 */
package com.bririrex.game.gardatro;

import com.gardatro.sdk.interfaces.IGardaTroCallBack;
import com.bririrex.game.model.SGResult;

final class ChargerCallBack implements IGardaTroCallBack {
	
	final GARDATROCharger charger;
	
	ChargerCallBack(GARDATROCharger charger) {
		this.charger = charger;
	}
	
	@Override
	public final void callBack(int actionCode, Object content) {
		switch (actionCode) {
		case -4:
			// Non-null content must be a String, because it is cast directly and used as the
			// failure message; null content gets a fixed fallback text instead.
			GARDATROCharger.payCallBack.onPay(SGResult.withCodeMsg(-990000, content!=null?(String)content:"未知错误"));
			break;
		case 4:
			GARDATROCharger.payCallBack.onPay(SGResult.withCode(1000));
			break;
		default:
			break;
		}
	}
}
