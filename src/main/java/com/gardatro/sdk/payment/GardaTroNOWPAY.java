package com.gardatro.sdk.payment;

import android.app.Activity;
import android.os.Bundle;

import com.gardatro.sdk.ApiCallbacks;
import com.gardatro.sdk.interfaces.IGardaTroCallBack;
import com.gardatro.sdk.interfaces.PayHandler;
import com.gardatro.sdk.model.ApiResult;
import com.gardatro.sdk.model.GardaTroPayInfo;
import com.gardatro.sdk.task.OrderQueryTask;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.api.ReceivePayResult;
import com.ipaynow.plugin.api.ResponseParams;

/**
 * 现在支付(微信、QQ钱包、网银): 下单, 交给支付插件, 插件报告完成后向服务端查询订单
 */
public class GardaTroNOWPAY implements PayHandler {

	@Override
	public void pay(final Activity act, final GardaTroPayInfo payInfo, Bundle bundle, final IGardaTroCallBack callBack) {
		PayOrder.create(act, payInfo, bundle, callBack, new PayOrder.Listener() {
			@Override
			public void onOrder(final String orderId, String payParam) {
				IpaynowPlugin.getInstance().setCallResultReceiver(new ReceivePayResult() {
					@Override
					public void onIpaynowTransResult(ResponseParams params) {
						if (!"00".equals(params.respCode)) {
							callBack.callBack(-4, params.respMsg);
							return;
						}
						new OrderQueryTask(act, orderId, new ApiCallbacks.ActionCallback() {
							@Override
							public void onResult(ApiResult result, Bundle extra) {
								callBack.callBack(result.isSuccess() ? 4 : -4, result.getMsg());
							}
						}).execute();
					}
				}).pay(payParam);
			}
		});
	}
}
