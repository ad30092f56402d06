/*
 * Completes a third-party login in two steps. An OK reply supplies an oauth id, stored as the
 * current user's open id, and an optional name. SGCore.thirdPartyLogin is then called with that
 * id, the party type given at construction and a ThirdPartyLoginCallback carrying the id and the
 * caller's callback. Failures go straight to the callback.
 */
package com.bririrex.game;

import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.game.model.SGVar;
import com.bririrex.sdk.net.SGDataJson;
import com.bririrex.sdk.net.SGResponseJson;

final class  ThirdPartyLoginDelegate extends SGHttpRequestDelegate {

	final SGCore core;
	private final SGCommonResult resultCallback;
	private final String partyType;

	
	
	
	ThirdPartyLoginDelegate(SGCore core , SGCommonResult resultCallback , String partyType) {
		this.core = core;
		this.resultCallback = resultCallback;
		this.partyType = partyType;
	}
	@Override
	public final void onComplete(SGResponseJson responseJson) {
		SGDataJson dataJson = new SGDataJson().init(responseJson.bodyString(),true);
		if (dataJson.isOK()) {
			String oauthId = dataJson.getString("oauthId");
			SGVar.meUser.setOpenId(oauthId);
			String oauthName = dataJson.getString("oauthName");
			// A null or empty name leaves any earlier third-party user name in place.
			if (oauthName != null && !oauthName.equals("")) {
				SGVar.meUser.setThirdPartyUserName(oauthName);
			}

			SGCore.instance().thirdPartyLogin(oauthId ,
					partyType ,
					new ThirdPartyLoginCallback(this ,  
							oauthId,resultCallback));

		} else {
			if (resultCallback != null) {
				resultCallback.onComplete(dataJson.getResult());
			}
		}
	}

}
