/*
 * HTTP callback that asks the proxy to upload device info for the stored activity. It does so only
 * when the response parses as OK and its allowUpload flag is true.
 */
package com.bririrex.game;

import android.app.Activity;

import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.sdk.net.SGResponseJson;

final class UploadCheckDelegate extends SGHttpRequestDelegate {

	private final Activity activity;

	final SGGameProxyCommon proxy;

	UploadCheckDelegate(SGGameProxyCommon proxy, Activity activity) {
		this.proxy = proxy;
		this.activity = activity;
	}

	@Override
	public final void onComplete(SGResponseJson response) {
		String json_str = response.bodyString();
		SGFrameDataJson jdata = new SGFrameDataJson().init(json_str, true);

		if (jdata.isOK()) {

			boolean allowUpload = jdata.getBoolean("allowUpload");

			if (allowUpload) {
				// The server-supplied t value is passed through unchanged to uploadDeviceInfo.
				String t = jdata.getString("t");
				proxy.uploadDeviceInfo(activity, t);
			}
		}
	}
}
