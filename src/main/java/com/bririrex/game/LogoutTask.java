/*
 * Runnable that, when run, calls logout with the stored activity and bundle on the proxy's current
 * userManager, provided it implements SGUserManagerInf; a null or any other manager leaves the
 * task doing nothing.
 */
package com.bririrex.game;

import android.app.Activity;
import android.os.Bundle;

import com.bririrex.game.interf.SGUserManagerInf;

final class LogoutTask implements Runnable {
    final SGGameProxyCommon proxy;
    private final Activity activity;
    private final Bundle bundle;

    LogoutTask(SGGameProxyCommon proxy,
               Activity activity,
               Bundle bundle) {
        this.proxy = proxy;
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        if(proxy.userManager != null
                && proxy.userManager instanceof SGUserManagerInf) {
            ((SGUserManagerInf) proxy.userManager).logout(activity, bundle);
        }
    }
}
