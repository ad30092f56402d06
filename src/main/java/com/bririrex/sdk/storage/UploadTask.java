/*
 * Timer job that uploads stored beans. Each run fetches recent beans, limited by batchSize, and
 * posts their info strings as a JSON array in the "data" parameter. It sets uploading so later
 * runs skip until UploadCallback clears the flag. recentBeans stays on the data center so the
 * callback deletes exactly the batch that was sent.
 */
package com.bririrex.sdk.storage;

import android.os.Bundle;

import com.bririrex.game.config.SGConfig;
import com.bririrex.sdk.model.DCBean;
import com.bririrex.sdk.net.SGHttpClient;

import java.util.TimerTask;

import org.json.JSONArray;

final class UploadTask extends TimerTask {
	final SGDataCenter dataCenter;

	UploadTask(SGDataCenter center) {
		this.dataCenter = center;
	}

	@Override
	public final void run() {
		if(dataCenter.mContext == null) {
			// An uncaught exception from a TimerTask ends the Timer's thread, so no further runs
			// happen on that Timer.
			throw new RuntimeException("MEDBDataCenter has not been inited,Context is null");
		}
		if (dataCenter.uploading) return;
		dataCenter.recentBeans = SGDBDataCenter.queryRecent(new SGDBHelper(dataCenter.mContext), dataCenter.batchSize);
		if (dataCenter.recentBeans == null || dataCenter.recentBeans.length == 0) return;
		// The flag is set only after a non-empty batch is found, so empty runs never block later
		// ones.
		dataCenter.uploading = true;
		
		JSONArray array = new JSONArray();
		for (DCBean tmp : dataCenter.recentBeans)
			array.put(tmp.getInfo());
		
		Bundle params = new Bundle();
		params.putString("data", array.toString());
		
		SGHttpClient httpClient = new SGHttpClient();
		httpClient.postAsync(SGConfig.instance().getUploadLogURL(), params, new UploadCallback(dataCenter));
	}
}
