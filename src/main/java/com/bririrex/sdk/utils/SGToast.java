package com.bririrex.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 在主线程显示提示, 同一个 Context 复用一个 Toast
 */
public class SGToast {
	static final Handler handler = new Handler(Looper.getMainLooper());
	static final Object lock = new Object();
	static Context toastContext;
	static Toast toast;

	public static void showMessage(Context context, String message) {
		if (context == null) {
			return;
		}
		new ToastPoster(context, message, Toast.LENGTH_SHORT).run();
	}
}
