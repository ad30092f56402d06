/*
 * Runnable that opens the user center for the stored activity through the proxy's userManager,
 * which must implement SGUserManagerInf.
 */
package com.bririrex.game;

import android.app.Activity;

import com.bririrex.game.interf.SGUserManagerInf;

final class UserCenterTask implements Runnable
{

	final SGGameProxyCommon gameProxy;
	private final Activity activity;

	UserCenterTask(SGGameProxyCommon gameProxy, Activity activity)
	{
		this.gameProxy = gameProxy;
		this.activity = activity;
	}

	public final void run()
	{
		((SGUserManagerInf) this.gameProxy.userManager).userCenter(this.activity);
	}
}
