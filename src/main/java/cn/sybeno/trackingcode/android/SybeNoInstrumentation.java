package cn.sybeno.trackingcode.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 监听应用内各 Activity 的开始/结束 (Application 的生命周期回调)
 */
class SybeNoInstrumentation {

	interface Callback {
		void onActivityStart(Activity activity);

		void onActivityStop(Activity activity);
	}

	private static boolean registered;

	static synchronized void registerLifecycleCallbacks(Activity activity, final Callback callback) {
		if (registered) {
			return;
		}
		registered = true;
		activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityStarted(Activity activity) {
				callback.onActivityStart(activity);
			}

			@Override
			public void onActivityStopped(Activity activity) {
				callback.onActivityStop(activity);
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
	}
}
