/*
 * Channel payment contract: fixed and variable amount payment calls, plus a method that builds the
 * channel's callback parameter string from an SGPayParam.
 */
package com.bririrex.game.interf;

import android.content.Context;

import com.bririrex.game.model.SGPayParam;

public interface SGChargerInf {
	// 定额支付
	void payFixed(Context context, SGPayParam param);	

	// 非定额支付
	void payUnFixed(Context context, SGPayParam param);
	
	// 获取渠道支付回调接口所需的参数  
	String getChannelPayParams(SGPayParam param);

}
