package com.gardatro.sdk.payment;

import android.app.Activity;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.gardatro.sdk.interfaces.IGardaTroCallBack;
import com.gardatro.sdk.interfaces.PayHandler;
import com.gardatro.sdk.model.GardaTroPayInfo;
import com.gardatro.sdk.model.PayResultParser;

/**
 * 支付宝: 下单, 交给支付宝, 按返回的 resultStatus 回调
 */
public class GardaTroZFB implements PayHandler {

	@Override
	public void pay(final Activity act, GardaTroPayInfo payInfo, Bundle bundle, final IGardaTroCallBack callBack) {
		PayOrder.create(act, payInfo, bundle, callBack, new PayOrder.Listener() {
			@Override
			public void onOrder(String orderId, final String payParam) {
				// 支付宝的支付调用会阻塞, 不能在主线程
				new Thread() {
					@Override
					public void run() {
						final String result = new PayTask(act).pay(payParam, true);
						act.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								new PayResultParser(result).handleResult(callBack);
							}
						});
					}
				}.start();
			}
		});
	}
}
