/*
 * Runnable that, when run, passes the stored activity and exit callback to the proxy's exiter; the
 * exiter is read at run time, not when the task is built.
 */
package com.bririrex.game;

import android.app.Activity;

import com.bririrex.game.interf.SGExitCallbackInf;

final class ExitTask implements Runnable {
    final SGGameProxyCommon proxy;
    private final Activity activity;
    private final SGExitCallbackInf callback;

    ExitTask(SGGameProxyCommon proxy,
             Activity activity,
             SGExitCallbackInf callback) {
        this.proxy = proxy;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        proxy.exiter.exit(activity, callback);
    }
}
