package com.bririrex.game;

import android.app.Activity;

import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.sdk.net.SGResponseJson;

final class UploadCheckDelegate extends SGHttpRequestDelegate {

	private final Activity activity;

	final SGGameProxyCommon proxy;

	UploadCheckDelegate(SGGameProxyCommon proxy, Activity context) {
		this.proxy = proxy;
		activity = context;
	}

	@Override
	public final void onComplete(SGResponseJson ctxt) {
		String json_str = ctxt.bodyString();
		SGFrameDataJson jdata = new SGFrameDataJson().init(json_str, true);

		if (jdata.isOK()) {

			boolean allowDlg = jdata.getBoolean("allowUpload");

			if (allowDlg) {
				String t = jdata.getString("t");
				proxy.uploadDeviceInfo(activity, t);
			}
		}
	}
}
