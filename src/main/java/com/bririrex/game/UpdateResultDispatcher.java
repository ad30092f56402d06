/*
 * Update-check callback that moves the result onto the Android main thread. Each onResult posts a
 * new UpdateNoticeTask carrying the update info and the activity captured at construction.
 */
package com.bririrex.game;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bririrex.game.interf.SGUpdateCallBackInf;
import com.bririrex.game.model.UpdateInfo;

final class UpdateResultDispatcher implements SGUpdateCallBackInf {

    private final Activity activity;
    
	final SGGameProxyCommon proxy;
    
	UpdateResultDispatcher(SGGameProxyCommon proxy, Activity activity) {
		this.proxy = proxy;
		this.activity = activity;
	}

	@Override
	public final void onResult(UpdateInfo updateInfo) {
		new Handler(Looper.getMainLooper()).post(new UpdateNoticeTask(this,
				updateInfo , this.activity));
	}
}
