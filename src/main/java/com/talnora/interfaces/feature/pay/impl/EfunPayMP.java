package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;

import com.jalbenex.seaplus.base.sdk.IMolRequest;
import com.jalbenex.seaplus.upoint.sdk.UPointRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;

import org.json.JSONObject;

/**
 * <p>文件描述：<p> 印尼储值实现类 (UPoint)
 */
public class EfunPayMP extends EfunBaseProduct implements IEfunPay {

	private static final String TAG = "EfunPayMP";

	private UPointRequest mUPointRequest;

	@Override
	public void pay(Activity activity, final EfunPayEntity entity) {
		switch (entity.getPayType()) {
			case PAY_MP_UPOINT:
				upoint(activity, entity);
				break;
			default:
				EfunLogUtil.logE("没有当前储值类型： " + entity.getPayType());
				break;
		}
	}

	@Override
	public void efunPayProductsInfoWithIDs(Activity activity, EfunQueryProductDetailEntity entity) {

	}

	@Override
	public void checkPayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity entity) {

	}

	@Override
	public void onDestroy(Activity activity) {
		if (mUPointRequest != null) {
			mUPointRequest.stopRequest();
		}
	}

	private void upoint(Activity activity, final EfunPayEntity entity) {
		try {
			mUPointRequest = new UPointRequest.Builder(activity)
					.serviceId(EfunResourceUtil.findStringByName(activity, "efunUPointServiceId"))
					.secretKey(EfunResourceUtil.findStringByName(activity, "efunUPointSecretKey"))
					.partnerTransactionId(EfunResConfiguration.getGameCode(activity) + "_" + entity.getServerCode() + "_"
							+ entity.getRoleId() + "_" + System.currentTimeMillis())
					.operator(EfunResourceUtil.findStringByName(activity, "efunUPointOperator"))
					.amount(entity.getPayMoney())
					.item(entity.getProductId())
					.setOnRequestListener(new IMolRequest.OnRequestListener() {

						@Override
						public void onRequestSuccess(JSONObject result) {
							EfunLogUtil.logI(TAG, "UPoint 储值成功: " + result);
							entity.getEfunPayCallBack().onPaySuccess(null);
						}

						@Override
						public void onUserCancel() {
							EfunLogUtil.logI(TAG, "UPoint 储值取消");
							entity.getEfunPayCallBack().onPayFailure(null);
						}

						@Override
						public void onRequestEvent(int eventCode) {
							EfunLogUtil.logI(TAG, "UPoint event: " + eventCode);
						}

						@Override
						public void onRequestError(int errorCode, String error) {
							EfunLogUtil.logE(TAG, "UPoint 储值失败: " + errorCode + " " + error);
							entity.getEfunPayCallBack().onPayFailure(null);
						}
					})
					.build();
		} catch (IllegalArgumentException e) {
			EfunLogUtil.logE(TAG, "UPoint: " + e.getMessage());
			entity.getEfunPayCallBack().onPayFailure(null);
			return;
		}
		mUPointRequest.request();
	}
}
