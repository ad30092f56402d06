package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.os.sdk.google.EfunTstorePayKRActivity;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;

/**
 * <p>文件描述：<p> 韩国onestore储值实现类: 启动onestore储值界面, 界面的结果(onActivityResult)交给储值回调
 */
public class EfunPayTstore extends EfunBaseProduct implements IEfunPay {

	private static final int REQUEST_CODE_TSTORE = 0x2915;
	private EfunPayEntity entity;

	@Override
	public void efunPayProductsInfoWithIDs(Activity activity, EfunQueryProductDetailEntity entity) {
		//onestore不支持
	}

	@Override
	public void checkPayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity entity) {
		//onestore储值界面开始支付前自动处理未消耗的订单
	}

	@Override
	public void pay(Activity activity, EfunPayEntity entity) {
		this.entity = entity;
		Intent intent = new Intent(activity, EfunTstorePayKRActivity.class);
		intent.putExtra("userId", entity.getUserId());
		intent.putExtra("creditId", entity.getRoleId());
		intent.putExtra("serverCode", entity.getServerCode());
		intent.putExtra("remark", entity.getRemark());
		intent.putExtra("roleId", entity.getRoleId());
		intent.putExtra("level", entity.getRoleLevel());
		intent.putExtra("money", entity.getPayMoney());
		intent.putExtra("skuPayId", entity.getProductId());
		EfunLogUtil.logI("efun", "onestore储值, 商品:" + entity.getProductId());
		activity.startActivityForResult(intent, REQUEST_CODE_TSTORE);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE_TSTORE || entity == null || entity.getEfunPayCallBack() == null) {
			return;
		}
		payResult(entity, resultCode, data);
	}

	/** 储值界面的结果交给储值回调: RESULT_OK 带 efunOrderId 为成功 (Cultureland 同此) */
	static void payResult(EfunPayEntity entity, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && data != null) {
			Bundle bundle = new Bundle();
			bundle.putString("efunOrderId", data.getStringExtra("efunOrderId"));
			entity.getEfunPayCallBack().onPaySuccess(bundle);
		} else {
			entity.getEfunPayCallBack().onPayFailure(null);
		}
	}
}
