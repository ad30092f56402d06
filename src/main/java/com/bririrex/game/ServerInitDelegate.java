/*
 * Applies the server's init reply to shared settings. On an OK reply it marks the server as
 * initialised, stores the product, server and coin names in SGVar and sets the core's
 * money-to-coin and gift-coin ratios. On failure it clears the initialised flag, and the parsed
 * result reaches the callback either way.
 */
package com.bririrex.game;

import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.game.model.SGVar;
import com.bririrex.game.utils.SGLog;
import com.bririrex.sdk.net.SGDataJson;
import com.bririrex.sdk.net.SGResponseJson;
import com.bririrex.sdk.utils.SGUtils;

final class ServerInitDelegate extends SGHttpRequestDelegate {
	
	final SGCore core;
	private final SGCommonResult resultCallback ;

	
	ServerInitDelegate(SGCore core , SGCommonResult resultCallback) {
		this.core = core;
		this.resultCallback = resultCallback;
	}

	@Override
	public final void onComplete(SGResponseJson responseJson) {
		SGLog.i("SGCore", responseJson.bodyString());

		SGDataJson dataJson = new SGDataJson().init(responseJson.bodyString(),
				true);
		if (dataJson.isOK()) {
			SGVar.serverHasInit = true;
			SGVar.productName   = dataJson.getString("productName");
			SGVar.serverName    = dataJson.getString("serverName");

			// The coin name falls back to "GameCoin" when the key is missing, and to "游戏币" if the
			// value read is null or empty.
			SGVar.coinName      = dataJson.getString("coinName" , "GameCoin");
			if (SGUtils.isNullOrEmpty(SGVar.coinName)) {
				SGVar.coinName = "游戏币";
			}

			// The ratio defaults to 1.0, and a zero value, compared as a float, is also replaced
			// by 1.
			core.moneyToCoinRatio = dataJson.getDouble("moneyToCoinRetio" , Double.valueOf(1.0));
			if (SGUtils.floatEqual((float)core.moneyToCoinRatio, 0F)) {
				core.moneyToCoinRatio = 1d;
			}

			core.giftCoinRatio = dataJson.getDouble("giftCoinRetio" , Double.valueOf(0.0));
		} else {
			SGVar.serverHasInit = false;
		}

		if (resultCallback != null) {
			resultCallback.onComplete(dataJson.getResult());
		}

	}

}
