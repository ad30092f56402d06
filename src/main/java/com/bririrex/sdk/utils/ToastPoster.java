/*
 * Runnable that, when run, posts a ToastShower built from the stored context, message and duration
 * to SGToast's handler.
 */
package com.bririrex.sdk.utils;

import android.content.Context;

final class ToastPoster implements Runnable
{
	ToastPoster(final Context context, final String message, final int duration)
	{
		this.context = context;
		this.message = message;
		this.duration = duration;
	}

	public final void run()
	{
		// The ToastShower runs later on the handler's own thread, not here.
		SGToast.handler.post(new ToastShower(this,this.context, this.message,
				this.duration));
	}

	private final int duration;

	private final String message;

	private final Context context;
}
