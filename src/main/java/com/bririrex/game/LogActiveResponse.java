/*
 * Handles the logActive response and schedules a retry on failure: the failure count is kept in
 * the core's shared cacheMap under "logActive", and a LogActiveTimerTask calls core.logActive
 * again after the delay.
 */
package com.bririrex.game;

import android.content.Context;

import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.game.utils.SGLog;
import com.bririrex.sdk.net.SGDataJson;
import com.bririrex.sdk.net.SGResponseJson;

import java.util.Timer;

final class LogActiveResponse extends SGHttpRequestDelegate {
    final SGCore core;
    private final Context context;

    LogActiveResponse(SGCore core, Context context) {
        this.core = core;
        this.context = context;
    }

    @Override
    public final void onComplete(SGResponseJson response) {
        SGLog.i("SGCore", response.bodyString());
        SGDataJson dataJson = new SGDataJson();
        dataJson = dataJson.init(response.bodyString(), true);
        if (!dataJson.isOK()) {
            // retry up to five times, three seconds apart
            int failAttempts = 1;
            if (core.cacheMap.containsKey("logActive")) {
                if (core.cacheMap.get("logActive") != null) {
                    failAttempts += (Integer) core.cacheMap.get("logActive");
                }
            }
            core.cacheMap.put("logActive", failAttempts);
            if (failAttempts <= 5) {
                Timer timer = new Timer();
                timer.schedule(new LogActiveTimerTask(this, context),
                        3000L);
            }
        }
    }
}
