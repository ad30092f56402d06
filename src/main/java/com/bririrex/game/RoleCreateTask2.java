/*
 * Runnable that, when run, passes the stored activity and SGRoleParam to roleCreate on the proxy's
 * userManager as it is at that moment; a manager that is null or not an SGUserManagerInf leaves
 * the task without effect.
 */
package com.bririrex.game;

import android.app.Activity;

import com.bririrex.game.interf.SGUserManagerInf;
import com.bririrex.game.model.SGRoleParam;

final class RoleCreateTask2 implements Runnable {
    final SGGameProxyCommon proxy;
    private final Activity activity;
    private final SGRoleParam roleParam;

    RoleCreateTask2(SGGameProxyCommon proxy,
                    Activity activity,
                    SGRoleParam roleParam) {
        this.proxy = proxy;
        this.activity = activity;
        this.roleParam = roleParam;
    }

    @Override
    public final void run() {
        if(proxy.userManager != null
                && proxy.userManager instanceof SGUserManagerInf) {
            ((SGUserManagerInf) proxy.userManager).roleCreate(activity,
                    roleParam);
        }
    }
}
