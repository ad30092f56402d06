package com.gardatro.sdk.interfaces;

import android.app.Activity;
import android.os.Bundle;

import com.gardatro.sdk.model.GardaTroPayInfo;

public interface PayHandler {
	/**
	 * @param act 上下文
	 * @param payInfo 支付信息
	 * @param bundle 额外参数
	 * @param callBack 支付结果回调
	 * */
	void pay(final Activity act,final  GardaTroPayInfo payInfo,Bundle bundle,final IGardaTroCallBack callBack);
}
