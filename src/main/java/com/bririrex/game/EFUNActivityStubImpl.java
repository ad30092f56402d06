package com.bririrex.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** EFUN的activity类 */
public class EFUNActivityStubImpl extends MActivityStubImpl {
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
	public void applicationDestroy(Activity paramContext) {
		super.applicationDestroy(paramContext);
	}

	@Override
	public void applicationInit(Activity paramContext) {
		super.applicationInit(paramContext);
	}

	@Override
	public void onActivityResult(Activity paramActivity, int requestCode,
			int resultCode, Intent data) {
		super.onActivityResult(paramActivity, requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Activity paramActivity) {
		super.onConfigurationChanged(paramActivity);
	}

	@Override
	public void onCreate(Activity paramActivity,
                         Bundle paramBundle) {
		super.onCreate(paramActivity, paramBundle);
	}

	@Override
	public void onDestroy(Activity paramActivity) {
		super.onDestroy(paramActivity);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void onPause(Activity paramActivity) {
		super.onPause(paramActivity);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onRestart(Activity paramActivity) {
		super.onRestart(paramActivity);
	}

	@Override
	public void onResume(Activity paramActivity) {
		super.onResume(paramActivity);
	}

	@Override
	public void onStart(Activity paramActivity) {
		super.onStart(paramActivity);
	}

	@Override
	public void onStop(Activity paramActivity) {
		super.onStop(paramActivity);
	}

}
