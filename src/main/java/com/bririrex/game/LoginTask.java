/*
 * Runnable that passes a login, with the stored activity and options, to the proxy's userManager
 * as read at run time; if that manager is null or not an SGUserManagerInf, nothing happens.
 */
package com.bririrex.game;

import android.app.Activity;
import android.os.Bundle;

import com.bririrex.game.interf.SGUserManagerInf;

final class LoginTask implements Runnable {
    final SGGameProxyCommon proxy;
    private final Activity activity;
    private final Bundle options;

    LoginTask(SGGameProxyCommon proxy,
              Activity activity,
              Bundle options) {
        this.proxy = proxy;
        this.activity = activity;
        this.options = options;
    }

    @Override
    public final void run() {
        if(proxy.userManager != null
                && proxy.userManager instanceof SGUserManagerInf) {
            ((SGUserManagerInf) proxy.userManager).login(activity, options);
        }
    }
}
