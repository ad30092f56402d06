/*
 * Starts the actual payment once the order data is on payParam. For payChannel "1001" it reads an
 * integer "scale" from otherInfo's JSON and passes it to GARDATROCharger. Every other channel goes
 * through the proxy's charger.payFixed.
 */
package com.bririrex.game;

import android.content.Context;
import android.text.TextUtils;

import com.bririrex.game.gardatro.GARDATROCharger;
import com.bririrex.game.model.SGPayParam;

import org.json.JSONException;
import org.json.JSONObject;

final class ChargeRunnable implements Runnable
{

	final ChargeResultHandler completion;
	private final String payChannel;
	private final SGPayParam payParam;
	private final Context context;

	ChargeRunnable(ChargeResultHandler completion,String payChannel,SGPayParam payParam,Context context)
	{
		this.completion = completion;
		this.payChannel = payChannel;
		this.payParam = payParam;
		this.context = context;
	}

	public final void run()
	{
		if("1001".equals(this.payChannel))
		{
			String otherInfo = payParam.getOtherInfo();
			// scale stays 0 when otherInfo is empty, is not valid JSON, or lacks an integer
			// "scale"; for example, {"scale":10} gives 10.
			int scale = 0;
			if(!TextUtils.isEmpty(otherInfo))
			{
				try
				{
					JSONObject object = new JSONObject(otherInfo);
					scale = object.getInt("scale");
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			GARDATROCharger.getInstance().pay(context, payParam, scale);
			return;
		}
		completion.gameProxy.charger.payFixed(context, payParam);
	}
}
