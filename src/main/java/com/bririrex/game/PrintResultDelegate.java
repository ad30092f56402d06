/*
 * HTTP callback that parses the response body as SGFrameDataJson and only reports the outcome,
 * printing "success" or "fail" to standard output without passing anything to the stored proxy.
 */
package com.bririrex.game;

import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.sdk.net.SGResponseJson;

final class PrintResultDelegate extends SGHttpRequestDelegate {

	final SGGameProxyCommon proxy;

	PrintResultDelegate(SGGameProxyCommon proxy) {
		this.proxy = proxy;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onComplete(SGResponseJson response) {
		String json_str = response.bodyString();
		SGFrameDataJson jdata = new SGFrameDataJson().init(json_str, true);
		
		if (jdata.isOK()) {
			System.out.println("success");
		}else{
			System.out.println("fail");
		}
	}
}
