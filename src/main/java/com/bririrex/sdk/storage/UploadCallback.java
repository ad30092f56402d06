/*
 * Ends an upload: it clears the data center's uploading flag, and only if the response body parses
 * as an OK frame does it delete the batch of beans that was just sent.
 */
package com.bririrex.sdk.storage;

import com.bririrex.game.SGFrameDataJson;
import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.sdk.net.SGResponseJson;

final class UploadCallback extends SGHttpRequestDelegate {
	final SGDataCenter dataCenter;

	UploadCallback(SGDataCenter center) {
		this.dataCenter = center;
	}

	@Override
	public final void onComplete(SGResponseJson response) {
		dataCenter.uploading = false;
		// On any other response the beans stay in the database.
		if(new SGFrameDataJson().init(response.bodyString(), false).isOK()){		
			SGDBDataCenter.delete(new SGDBHelper(dataCenter.mContext), dataCenter.recentBeans);
		}		
	}

}
