package com.gardatro.sdk.payment;

import android.app.Activity;
import android.os.Bundle;

import com.gardatro.sdk.ApiCallbacks;
import com.gardatro.sdk.api.AccountApi;
import com.gardatro.sdk.dialog.LoadingDialog;
import com.gardatro.sdk.interfaces.IGardaTroCallBack;
import com.gardatro.sdk.model.ApiResult;
import com.gardatro.sdk.model.GardaTroPayInfo;

/**
 * 各支付方式共用的下单: 成功时在主线程交回订单号和支付参数, 失败时回调 -4
 */
class PayOrder {

	interface Listener {
		void onOrder(String orderId, String payParam);
	}

	static void create(final Activity act, GardaTroPayInfo payInfo, Bundle bundle, final IGardaTroCallBack callBack, final Listener listener) {
		final LoadingDialog loading = new LoadingDialog(act, "正在创建订单");
		loading.show();
		AccountApi.getInstance().createPayOrder(bundle.getString("payChannel"), bundle.getString("payChannelType"),
				bundle.getString("orderType"), payInfo, new ApiCallbacks.ActionCallback() {
			@Override
			public void onResult(final ApiResult result, final Bundle data) {
				act.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loading.dismiss();
						if (result.isSuccess()) {
							listener.onOrder(data.getString("orderId"), data.getString("payParam"));
						} else {
							callBack.callBack(-4, result.getMsg());
						}
					}
				});
			}
		});
	}
}
