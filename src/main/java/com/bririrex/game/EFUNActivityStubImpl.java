/*
 * Receives Android activity hooks for the EFUN channel and passes each one, with its arguments
 * unchanged, to MActivityStubImpl, so the SDK forwarding done there is what actually runs.
 * instance() lazily creates one shared object and keeps it in its own static field, which is
 * separate from the object that MActivityStubImpl.instance() returns.
 */
package com.bririrex.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** EFUN的activity类 */
public class EFUNActivityStubImpl extends MActivityStubImpl {
	/**
	 * Set on the first instance() call; the public constructor can still create other objects that
	 * this field does not hold.
	 */
	private static EFUNActivityStubImpl uniqueInstance = null;

	public static EFUNActivityStubImpl instance() {
		if (uniqueInstance == null) {
			uniqueInstance = new EFUNActivityStubImpl();
		}

		return uniqueInstance;
	}

	public EFUNActivityStubImpl() {
	}

	@Override
	public void applicationDestroy(Activity activity) {
		super.applicationDestroy(activity);
	}

	@Override
	public void applicationInit(Activity activity) {
		super.applicationInit(activity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		super.onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Activity activity) {
		super.onConfigurationChanged(activity);
	}

	@Override
	public void onCreate(Activity activity,
                         Bundle bundle) {
		// The parent's onCreate initialises MWrapper and EfunSDK, so setup depends on this call
		// staying in place.
		super.onCreate(activity, bundle);
	}

	@Override
	public void onDestroy(Activity activity) {
		super.onDestroy(activity);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void onPause(Activity activity) {
		super.onPause(activity);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// MActivityStubImpl does not override this hook, so permission results go straight to
		// SGActivityStubBase.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onRestart(Activity activity) {
		super.onRestart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
	}

	@Override
	public void onStart(Activity activity) {
		super.onStart(activity);
	}

	@Override
	public void onStop(Activity activity) {
		super.onStop(activity);
	}

}
