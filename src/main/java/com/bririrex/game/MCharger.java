/*
 * Handles payments for this channel: fixed-amount payments are passed to MWrapper, while unfixed
 * payments fail at once through the caller's pay callback with code -990000.
 */
package com.bririrex.game;

import android.content.Context;

import com.bririrex.game.model.SGPayParam;
import com.bririrex.game.model.SGResult;

/** 充值类 */
public class MCharger extends SGChargerCommon {
	/** instance */
	private static MCharger uniqueInstance = null;
	
	public static MCharger instance() {
		if (uniqueInstance == null) {
			uniqueInstance = new MCharger();
		}

		return uniqueInstance;
	}
	
	public MCharger() {
	}
	
	@Override
	public String getChannelPayParams(SGPayParam sgPayParam) {
		// Callers receive null, because this channel builds no channel-specific pay parameters.
		return null;
	}
	
	@Override
	public void payUnFixed(Context context, SGPayParam sgPayParam) {
		sgPayParam.getPayCallback().onPay(new SGResult(-990000, "方法未定义", "方法未定义"));
	}
	
	@Override
	public void payFixed(Context context, SGPayParam sgPayParam) {
		MWrapper.instance().payFixed(context, sgPayParam);
	}

}
