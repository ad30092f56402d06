/*
 * Runnable that shows a centred toast with the given message and duration, reusing one Toast
 * shared through SGToast's static fields.
 */
package com.bririrex.sdk.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

final class ToastShower implements Runnable
{
	ToastShower(final ToastPoster toastPoster, final Context context, final String message,
			final int duration)
	{
		this.toastPoster = toastPoster;
		this.context = context;
		this.message = message;
		this.duration = duration;
	}

	public final void run()
	{
		synchronized (SGToast.lock)
		{
			// Runs under SGToast.lock. A new Toast is made only when none exists or the context
			// changed; otherwise the existing one gets the new text and duration.
			if ((SGToast.toastContext != this.context) || (SGToast.toast == null))
			{
				SGToast.toastContext = this.context;
				SGToast.toast = Toast.makeText(SGToast.toastContext, this.message,
						this.duration);
			}
			SGToast.toast.setText(this.message);
			SGToast.toast.setGravity(Gravity.CENTER, 0, 0);
			SGToast.toast.setDuration(this.duration);
			SGToast.toast.show();
		}
	}
	
	final ToastPoster toastPoster;

	private final int duration;

	private final String message;

	private final Context context;
}
