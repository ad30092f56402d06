/*
 * Retries the cancel-order log call when the server reports failure. A counter in the core's
 * shared cacheMap under "logCancelOrder" counts failed replies across delegate instances. Each
 * failure increments it and, up to the fifth, schedules a CancelOrderRetryTask that calls
 * logCancelOrder again three seconds later.
 */
package com.bririrex.game;

import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.game.utils.SGLog;
import com.bririrex.sdk.net.SGDataJson;
import com.bririrex.sdk.net.SGResponseJson;

import java.util.Timer;

final class CancelOrderRetryDelegate extends SGHttpRequestDelegate {

	final SGCore core;
	private final String orderId;

	
	CancelOrderRetryDelegate(SGCore core , String orderId) {
		this.core = core;
		this.orderId = orderId;
	}

	@Override
	public final void onComplete(SGResponseJson responseJson) {
		SGLog.i("SGCore", responseJson.bodyString());
		SGDataJson dataJson = new SGDataJson();
		int retryCount = 1;
		if (!dataJson.init(responseJson.bodyString() , true).isOK()) {
			if (core.cacheMap.containsKey("logCancelOrder")
					&& core.cacheMap.get("logCancelOrder") != null) {
				// Example: a stored 2 becomes 3; with no stored value the count starts at 1.
				retryCount = 1 + ((Integer) core.cacheMap.get("logCancelOrder"))
						.intValue();
			}
			core.cacheMap.put("logCancelOrder", Integer.valueOf(retryCount));
			// retry at most five times, three seconds apart
			if (retryCount <= 5) {
				Timer timer = new Timer();
				timer.schedule(new CancelOrderRetryTask(this ,
						orderId) , 3000L);
			}
		}
	}
}
