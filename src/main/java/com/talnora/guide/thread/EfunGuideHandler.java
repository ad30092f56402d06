/*
 * Runs progress-dialog and toast work on the main thread for worker threads: what 1 shows a new
 * dialog, 2 dismisses it and 3 toasts msg.obj, while other what values are ignored.
 */
package com.talnora.guide.thread;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.talnora.guide.callback.EfunGuideRequestCallback;

/**
 * 为保证线程的正常执行，线程和视图捆绑在一起不会造成任何影响，因此我们制作了一个Handler，依托某一个Activity<br>
 * 如此一来，不论在子线程中加载什么，都会以子线程开启之时的当前Activity所存在的UI为主<br>
 * */
public class EfunGuideHandler extends Handler {
	/**
	 * Holds only the dialog from the most recent what 1, so a second 1 loses the earlier reference
	 * and 2 dismisses just the newest.
	 */
	ProgressDialog pd;
	Context context;
	EfunGuideRequestCallback callback;

	public EfunGuideHandler(Activity context, EfunGuideRequestCallback callback) {
		// The Activity's main looper makes messages sent from background threads run on the UI
		// thread.
		super(context.getMainLooper());
		this.context = context;
		this.callback = callback;
	}
	/**
	 * 该handler主要展示进度条和Toast
	 * */
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			pd = new ProgressDialog(context);
			pd.setMessage("Loading...,watting please");
			pd.setCanceledOnTouchOutside(false);
			pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					Log.i("efun", "关闭进度框");
					// isDismiss(false) runs only when isDismiss(true) returns false.
					if (!callback.isDismiss(true)) {
						callback.isDismiss(false);
					}
				}
			});
			pd.show();
		} else if (msg.what == 2) {
			try {
				// The null check covers a 2 arriving before any 1.
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("efun", String.valueOf(e.getMessage()));
			}
		} else if (msg.what == 3) {
			// msg.obj must be non-null here, or toString() throws.
			Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
		}
	}
}
