/*
 * Exiter that forwards both methods to MExiter. Exit therefore tells the callback that no
 * third-party exiter exists, and has3rdExitView returns false.
 */
package com.bririrex.game;

import android.app.Activity;

import com.bririrex.game.interf.SGExitCallbackInf;

/** EFUN的exiter类 */
public class EFUNExiter extends MExiter {

	public EFUNExiter() {
	}

	@Override
	public void exit(final Activity activity, SGExitCallbackInf callBack) {
		super.exit(activity, callBack);
	}

	@Override
	public boolean has3rdExitView(Activity activity) {
		return super.has3rdExitView(activity);
	}

}
