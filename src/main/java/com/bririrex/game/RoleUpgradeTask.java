/*
 * Runnable that, when run, passes its stored activity and role parameter to the roleUpgrade method
 * of the proxy's user manager.
 */
package com.bririrex.game;

import android.app.Activity;

import com.bririrex.game.interf.SGUserManagerInf;
import com.bririrex.game.model.SGRoleParam;

final class RoleUpgradeTask implements Runnable {

	final SGGameProxyCommon proxy;
	
	private final Activity activity;
	private final SGRoleParam roleParam;
	
	RoleUpgradeTask(SGGameProxyCommon proxy, Activity activity,
			SGRoleParam roleParam) {
		this.proxy = proxy;
		this.activity = activity;
		this.roleParam = roleParam;
	}

	@Override
	public final void run() {
		// The manager is read at run time, not at construction; if it is null or not an
		// SGUserManagerInf, the run does nothing.
		if (!(this.proxy.userManager == null)) {
			if (!(!(this.proxy.userManager instanceof SGUserManagerInf))) {
				((SGUserManagerInf) this.proxy.userManager).roleUpgrade(
						this.activity, this.roleParam);
			}
		}
	}

}
