/*
 * Exit handler that offers no SDK exit screen: has3rdExitView always returns false, and exit only
 * tells a non-null callback that no third-party exiter is provided.
 */
package com.bririrex.game.gardatro;

import android.app.Activity;

import com.bririrex.game.interf.SGExitCallbackInf;
import com.bririrex.game.interf.SGExiterInf;

/**
 * 退出
 */
public class GARDATROExiter implements SGExiterInf {
	
	private static GARDATROExiter instance;

	public static GARDATROExiter getInstance() {
		if (instance == null)
			instance = new GARDATROExiter();
		return instance;
	}

	@Override
	public boolean has3rdExitView(Activity activity) {
		return false;
	}

	@Override
	public void exit(Activity activity, SGExitCallbackInf callback) {
		if (callback != null) {
			callback.onNo3rdExiterProvide();
		}
	}
	
}
