/*
 * Passes purchase requests from the game's generic pay parameters to the GardaTro SDK through one
 * shared instance. Both pay paths copy item, count, amount, order and callback fields into a
 * GardaTroPayInfo and keep the caller's callback statically; pay also initializes the SDK and
 * opens its pay activity, while payFixed hands the info straight to the SDK.
 */
package com.bririrex.game.gardatro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gardatro.sdk.GardaTroGameSDK;
import com.gardatro.sdk.interfaces.IGardaTroCallBack;
import com.gardatro.sdk.model.GardaTroGameSetting;
import com.gardatro.sdk.model.GardaTroPayInfo;
import com.gardatro.sdk.view.activity.GardaTroPayActivity;
import com.bririrex.game.SGChargerCommon;
import com.bririrex.game.interf.SGPayCallBackInf;
import com.bririrex.game.model.SGPayParam;
import com.bririrex.game.model.SGResult;
import com.bririrex.game.model.SGVar;

/**
 * 充值
 */
public class GARDATROCharger extends SGChargerCommon {
	
	private static GARDATROCharger instance = null;
	
	/**
	 * Each instance gets one, linked back to it, and pay passes it to the SDK on every init.
	 */
	IGardaTroCallBack callBack = new ChargerCallBack(this);

	/**
	 * Holds only the most recent request's callback, since each pay or payFixed call replaces it.
	 */
	public static SGPayCallBackInf payCallBack;

	public static GARDATROCharger getInstance() {
		if (instance == null)
			instance = new GARDATROCharger();
		return instance;
	}

	/**
	 * The context must be an Activity, as it is cast for the SDK init.
	 */
	public void pay(Context context, SGPayParam param, int rebate) {
		payCallBack = param.getPayCallback();
		
		GardaTroPayInfo payInfo = new GardaTroPayInfo();
		payInfo.setGoodsId(param.getItemId());//物品ID
		payInfo.setGoodsName(param.getItemName());//物品名
		payInfo.setCount(param.getItemCount());//购买个数
		payInfo.setMoney(param.getMoney().valueOfRMBFen().intValue());//金额，精确到分
		payInfo.setOrderId(param.getOrderId());//订单ID
		payInfo.setCallbackUrl(param.getCallbackUrl());//回调地址
		payInfo.setCallbackInfo(param.getCallbackInfo());//透传参数

		GardaTroGameSetting setting = new GardaTroGameSetting();
		setting.setGameId(SGVar.productId);
		setting.setSignKey(SGVar.signKey);
		setting.setPartner("linnyouyyb");
		// Only 1 maps to 1; any other value, including 0, selects 2.
		if (SGVar.orientation == 1){
			setting.setOrientation(1);
		} else {
			setting.setOrientation(2);
		}
		// Runs on every pay call, before the pay activity starts.
		GardaTroGameSDK.getInstance().init((Activity)context, setting, callBack); // 初始化SDK

		Intent intent = new Intent(context, GardaTroPayActivity.class);
		intent.putExtra("payChannel", "tencent");
		Bundle data = new Bundle();
		data.putSerializable("info",payInfo);
		// Travels in the same extras bundle as the serialized pay info.
		data.putInt("rebate", rebate);
		intent.putExtras(data);
		context.startActivity(intent);

	}

	@Override
	public void payFixed(Context context, SGPayParam payParam) {
		
		payCallBack = payParam.getPayCallback();
		
		GardaTroPayInfo payInfo = new GardaTroPayInfo();
		payInfo.setGoodsId(payParam.getItemId());//物品ID
		payInfo.setGoodsName(payParam.getItemName());//物品名
		payInfo.setCount(payParam.getItemCount());//购买个数
		payInfo.setMoney(payParam.getMoney().valueOfRMBFen().intValue());//金额，精确到分
		payInfo.setOrderId(payParam.getOrderId());//订单ID
		payInfo.setCallbackUrl(payParam.getCallbackUrl());//回调地址
		payInfo.setCallbackInfo(payParam.getCallbackInfo());//透传参数

		// Unlike pay, no init happens here, and the context must again be an Activity.
		GardaTroGameSDK.getInstance().pay((Activity)context, payInfo);
	}

	
	@Override
	public void payUnFixed(Context context, SGPayParam payParam) {
		// Reports unknown at once without contacting the SDK; with a null callback nothing
		// happens.
		if (payParam.getPayCallback() != null) {
			payParam.getPayCallback().onPay(SGResult.unknown);
		}
	}
}
