/*
 * Runnable that starts the payment flow again through the game proxy's startPay. It forwards the
 * stored purchase details together with SGVar.channel and the fixed payChannel "1001".
 * ChannelResultHandler posts it only when the channel answer has "isOk" equal to "1001".
 */
package com.bririrex.game;

import android.content.Context;

import com.bririrex.game.interf.SGPayCallBackInf;
import com.bririrex.game.model.SGVar;

final class FixedPayTask implements Runnable
{

	final ChannelResultHandler parent;
	private final Context context;
	private final String productId;
	private final String productName;
	private final int amount;
	private final int count;
	private final String extraInfo;
	private final SGPayCallBackInf payCallback;

	FixedPayTask(ChannelResultHandler parent, Context context,
				 String productId, String productName, int amount, int count,
				 String extraInfo, SGPayCallBackInf payCallback)
	{
		this.parent = parent;
		this.context = context;
		this.productId = productId;
		this.productName = productName;
		this.amount = amount;
		this.count = count;
		this.extraInfo = extraInfo;
		this.payCallback = payCallback;
	}

	public final void run()
	{
		// SGVar.channel is read when run executes, not when the task is built.
		this.parent.gameProxy.startPay(this.context, SGVar.channel,
				this.productId, this.productName, this.amount, this.count,
				this.extraInfo, this.payCallback, "1001");
	}
}
