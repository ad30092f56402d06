/*
 * Passes each Activity lifecycle event first to the base stub and then to the GardaTro SDK
 * singleton. On creation it also starts SDK initialisation through GARDATROWrapper. The stub is
 * created lazily by the first getInstance call and kept in a static field.
 */
package com.bririrex.game.gardatro;

import android.app.Activity;
import android.os.Bundle;

import com.gardatro.sdk.GardaTroGameSDK;
import com.bririrex.game.SGActivityStubBase;

public class GARDATROActivityStubImpl extends SGActivityStubBase {
	
	private static GARDATROActivityStubImpl instance = null;
	
	public static GARDATROActivityStubImpl getInstance() {
		if(GARDATROActivityStubImpl.instance == null) {
			GARDATROActivityStubImpl.instance = new GARDATROActivityStubImpl();
		}
		return GARDATROActivityStubImpl.instance;
	}

	@Override
	public void onCreate(Activity activity) {
		super.onCreate(activity);
		GardaTroGameSDK.getInstance().onCreate(activity);
		// initSdk runs only after the SDK's own onCreate has seen this activity. Its outcome
		// reaches SGGameProxy through WrapperCallBack, or directly if setup throws.
		GARDATROWrapper.instance().initSdk(activity);
	}

	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		super.onCreate(activity, savedInstanceState);
		// Reusing the one-argument overload keeps SDK start-up in one place. It also means the
		// base one-argument onCreate runs after the base two-argument one.
		this.onCreate(activity);
	}
	
	@Override
	public void onDestroy(Activity activity) {
		super.onDestroy(activity);
		GardaTroGameSDK.getInstance().onDestroy(activity);
	}

	@Override
	public void onPause(Activity activity) {
		super.onPause(activity);
		GardaTroGameSDK.getInstance().onPause(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		super.onRestart(activity);
		GardaTroGameSDK.getInstance().onRestart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		GardaTroGameSDK.getInstance().onResume(activity);
	}

	@Override
	public void onStart(Activity activity) {
		super.onStart(activity);
		GardaTroGameSDK.getInstance().onStart(activity);
	}

	@Override
	public void onStop(Activity activity) {
		super.onStop(activity);
		GardaTroGameSDK.getInstance().onStop(activity);
	}
}
