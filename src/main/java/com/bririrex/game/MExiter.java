/*
 * Default exiter with no exit screen of its own. Exit always calls the callback's
 * onNo3rdExiterProvide, and has3rdExitView always returns false.
 */
package com.bririrex.game;

import android.app.Activity;

import com.bririrex.game.interf.SGExitCallbackInf;
import com.bririrex.game.interf.SGExiterInf;

/** 退出类 */
public class MExiter implements SGExiterInf {

	public MExiter() {
	}

	@Override
	public void exit(final Activity activity, SGExitCallbackInf callBack) {
		//通知没有退出界面
		callBack.onNo3rdExiterProvide();
	}

	@Override
	public boolean has3rdExitView(Activity activity) {
		return false;
	}

}
