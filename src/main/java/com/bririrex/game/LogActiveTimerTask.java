/*
 * TimerTask that runs one retry step by calling core.logActive again with the stored context,
 * through the LogActiveResponse that scheduled it.
 */
package com.bririrex.game;

import android.content.Context;

import java.util.TimerTask;

final class LogActiveTimerTask extends TimerTask {
    final LogActiveResponse outer;
    private final Context context;

    LogActiveTimerTask(LogActiveResponse outer, Context context) {
        this.outer = outer;
        this.context = context;
    }

    @Override
    public void run() {
        outer.core.logActive(context);
    }
}
