/*
 * Picks which payment task to run after a channel query and posts it to the UI thread, passing
 * along the purchase details it was built with. When the result is OK and the bundle's "isOk"
 * value is exactly "1001", it posts FixedPayTask. In every other case, including a failed result
 * or a null bundle, it posts ChannelPayTask. The context is cast to Activity for runOnUiThread, so
 * it must be one.
 */
package com.bririrex.game;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.interf.SGPayCallBackInf;
import com.bririrex.game.model.SGResult;

final class ChannelResultHandler extends SGCommonResult
{

	final SGGameProxyCommon gameProxy;
	private final Context context;
	private final String productId;
	private final String productName;
	private final int amount;
	private final int count;
	private final String extraInfo;
	private final SGPayCallBackInf payCallback;

	ChannelResultHandler(SGGameProxyCommon gameProxy, Context context,
						 String productId, String productName, int amount,
						 int count, String extraInfo,
						 SGPayCallBackInf payCallback)
	{

		this.gameProxy = gameProxy;
		this.context = context;
		this.productId = productId;
		this.productName = productName;
		this.amount = amount;
		this.count = count;
		this.extraInfo = extraInfo;
		this.payCallback = payCallback;
	}

	public final void onComplete(SGResult result, Bundle bundle)
	{
		// A null bundle is treated like a failed result and falls through to ChannelPayTask.
		if ((result.isOK()) && (bundle != null))
		{
			String string = bundle.getString("isOk");
			// Only the exact string "1001" selects the fixed path; null, empty or any other value
			// falls through.
			if ((!TextUtils.isEmpty(string)) && ("1001".equals(string)))
			{
				((Activity) this.context)
						.runOnUiThread(new FixedPayTask(this, this.context,
								this.productId, this.productName, this.amount,
								this.count, this.extraInfo, this.payCallback));
				// Returning here keeps both tasks from being posted for one result.
				return;
			}
		}
		((Activity) this.context).runOnUiThread(new ChannelPayTask(this,
				this.context, this.productId, this.productName, this.amount,
				this.count, this.extraInfo, this.payCallback));
	}
}
