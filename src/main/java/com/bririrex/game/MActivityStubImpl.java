/*
 * Forwards activity lifecycle hooks: each override first runs the SGActivityStubBase handling,
 * then every hook except onConfigurationChanged passes the same arguments to the EfunSDK
 * singleton. In onCreate, MWrapper is initialised with the activity before the SDK's own onCreate
 * runs. In onDestroy, the platform is torn down before the SDK's onDestroy is called.
 */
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
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		super.onActivityResult(activity, requestCode, resultCode, data);
		EfunSDK.getInstance().onActivityResult(activity, requestCode, resultCode, data);
	}
	
	@Override
	public void onConfigurationChanged(Activity activity) {
		// Configuration changes are not forwarded to EfunSDK; only the base class handles them.
		super.onConfigurationChanged(activity);
	}
	
	@Override
	public void onCreate(Activity activity, Bundle bundle) {
		super.onCreate(activity, bundle);
		// MWrapper receives the activity after base setup and before EfunSDK.onCreate; the order
		// is base, wrapper, SDK.
		MWrapper.instance().init(activity);
		EfunSDK.getInstance().onCreate(activity, bundle);
	}
	
	@Override
	public void onDestroy(Activity activity) {
		super.onDestroy(activity);
		// The platform teardown call comes before the SDK's onDestroy, and both run after the base
		// class has finished its destroy handling.
		EfunSDK.getInstance().efunDestoryPlatform(activity);
		EfunSDK.getInstance().onDestroy(activity);
	}
	
	@Override
	public void onPause(Activity activity) {
		super.onPause(activity);
		EfunSDK.getInstance().onPause(activity);
	}
	
	@Override
	public void onRestart(Activity activity) {
		super.onRestart(activity);
		EfunSDK.getInstance().onRestart(activity);
	}
	
	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		EfunSDK.getInstance().onResume(activity);
	}
	
	@Override
	public void onStart(Activity activity) {
		super.onStart(activity);
		EfunSDK.getInstance().onStart(activity);
	}
	
	@Override
	public void onStop(Activity activity) {
		super.onStop(activity);
		EfunSDK.getInstance().onStop(activity);
	}

}
