/*
 * Handles the result of a charge request. It closes the progress dialog and copies the order id
 * and any "channelRet" string from the bundle into the SGPayParam. It then either reports a
 * failure to the pay callback or posts a ChargeRunnable on the UI thread. That runnable gets the
 * same payParam object, so it sees the values set here.
 */
package com.bririrex.game;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.interf.SGPayCallBackInf;
import com.bririrex.game.model.SGPayParam;
import com.bririrex.game.model.SGResult;

final class ChargeResultHandler extends SGCommonResult
{

	final SGGameProxyCommon gameProxy;
	private final ProgressDialog progressDialog;
	private final SGPayParam payParam;
	private final SGPayCallBackInf payCallback;
	private final Context context;
	private final String payChannel;

	ChargeResultHandler(SGGameProxyCommon gameProxy,
						ProgressDialog progressDialog, SGPayParam payParam,
						SGPayCallBackInf payCallback, Context context,
						String payChannel)
	{
		this.gameProxy = gameProxy;
		this.progressDialog = progressDialog;
		this.payParam = payParam;
		this.payCallback = payCallback;
		this.context = context;
		this.payChannel = payChannel;
	}


	@Override
	public final void onComplete(SGResult result, Bundle bundle)
	{
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		// The order id is stored even when the result is not OK, before the callback hears of the
		// failure.
		String orderId = bundle.getString("orderId");
		payParam.setOrderId(orderId);
		String channelRet = bundle.getString("channelRet");
		// A null channelRet leaves any earlier otherInfo unchanged; ChargeRunnable later parses
		// otherInfo as JSON.
		if (channelRet != null)
		{
			payParam.setOtherInfo(channelRet);
		}
		// Both conditions are needed to return, so a failed result with no callback still goes on
		// to ChargeRunnable.
		if ((!result.isOK()) && (payCallback != null)){
			payCallback.onPay(result);
			return;
			
		}
		
		((Activity) context)
				.runOnUiThread(new ChargeRunnable(this, this.payChannel,
						this.payParam, this.context));

	}
}
