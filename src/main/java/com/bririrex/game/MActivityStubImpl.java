package com.bririrex.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.sdk.entrance.EfunSDK;

public class MActivityStubImpl extends SGActivityStubBase {
	/** instance */
	private static MActivityStubImpl uniqueInstance = null;
	
	public static MActivityStubImpl instance() {
		if (uniqueInstance == null) {
			uniqueInstance = new MActivityStubImpl();
		}

		return uniqueInstance;
	}
	
	public MActivityStubImpl() {
	}
	
	@Override
	public void onActivityResult(Activity paramActivity, int requestCode, int resultCode, Intent data) {
		super.onActivityResult(paramActivity, requestCode, resultCode, data);
		EfunSDK.getInstance().onActivityResult(paramActivity, requestCode, resultCode, data);
	}
	
	@Override
	public void onConfigurationChanged(Activity paramActivity) {
		super.onConfigurationChanged(paramActivity);
	}
	
	@Override
	public void onCreate(Activity paramActivity, Bundle paramBundle) {
		super.onCreate(paramActivity, paramBundle);
		MWrapper.instance().init(paramActivity);
		EfunSDK.getInstance().onCreate(paramActivity, paramBundle);
	}
	
	@Override
	public void onDestroy(Activity paramActivity) {
		super.onDestroy(paramActivity);
		EfunSDK.getInstance().efunDestoryPlatform(paramActivity);
		EfunSDK.getInstance().onDestroy(paramActivity);
	}
	
	@Override
	public void onPause(Activity paramActivity) {
		super.onPause(paramActivity);
		EfunSDK.getInstance().onPause(paramActivity);
	}
	
	@Override
	public void onRestart(Activity paramActivity) {
		super.onRestart(paramActivity);
		EfunSDK.getInstance().onRestart(paramActivity);
	}
	
	@Override
	public void onResume(Activity paramActivity) {
		super.onResume(paramActivity);
		EfunSDK.getInstance().onResume(paramActivity);
	}
	
	@Override
	public void onStart(Activity paramActivity) {
		super.onStart(paramActivity);
		EfunSDK.getInstance().onStart(paramActivity);
	}
	
	@Override
	public void onStop(Activity paramActivity) {
		super.onStop(paramActivity);
		EfunSDK.getInstance().onStop(paramActivity);
	}

}
