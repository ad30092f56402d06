package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.dmm.EfunDmmProxy;
import com.talnora.dmm.bean.EfunDmmOrderBean;
import com.talnora.dmm.callback.CheckPayCallback;
import com.talnora.dmm.util.DmmBillingActivity;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;

/**
 * Implements the pay interface on top of the shared EfunDmmProxy singleton; both payment and order
 * checks start with checkDmmOrder and act only inside its callback.
 */
public class EfunPayDmm extends EfunBaseProduct implements IEfunPay {

	@Override
	public void efunPayProductsInfoWithIDs(final Activity activity, EfunQueryProductDetailEntity entity) {
		//DMM不支持
	}

	@Override
	public void pay(final Activity activity, final EfunPayEntity entity) {
		// Unconsumed orders are checked first; the billing screen opens only from inside the
		// callback, once the check reports back.
		EfunDmmProxy.getInstance().checkDmmOrder(activity, new CheckPayCallback(){

			@Override
			public void checkResult(CheckPayResult checkPayResult) {
				// Stays empty for any result outside the four listed cases, so an empty string is
				// logged then.
				String checkResult = "";
				switch (checkPayResult) {
				case consumed:
					checkResult = "补发成功";
					break;
				case no_orders:
					checkResult = "没有未消费订单";
					break;
				case query_failed:
					checkResult = "查询失败";
					break;
				case consume_failed:
					checkResult = "消费失败";
					break;

				default:
					break;
				}
				EfunLogUtil.logD(checkResult);
				
				// Runs for every check result, failures included, so a failed query still leads on
				// to the purchase screen.
				Intent intent = new Intent(activity,DmmBillingActivity.class);
				EfunDmmOrderBean orderBean = new EfunDmmOrderBean();
				orderBean.setUserId(entity.getUserId());
				orderBean.setServerCode(entity.getServerCode());
				orderBean.setEfunLevel(entity.getRoleLevel());
				orderBean.setCreditId(entity.getRoleId());
				orderBean.setProductId(entity.getProductId());
				orderBean.setRemark(entity.getRemark());
				// The caller's pay callback is handed to the proxy singleton rather than put in
				// the intent; each later pay call sets it again.
				EfunDmmProxy.getInstance().setEfunPayCallback(entity.getEfunPayCallBack());
				intent.putExtra("dmmOrderInfo", orderBean);
				activity.startActivity(intent);
			}
		});
	}

	@Override
	public void checkPayOrderPurchase(final Activity activity, final EfunCheckPayOrdersEntity entity) {
		EfunDmmProxy.getInstance().checkDmmOrder(activity,new CheckPayCallback(){

			@Override
			public void checkResult(CheckPayResult checkPayResult) {
				String checkResult = "";
				// One bundle carries the result code to whichever callback method is chosen below.
				Bundle bundle =new Bundle();
				switch (checkPayResult) {
				// consumed and no_orders are both reported through onPaySuccess with resultCode 0;
				// query_failed and consume_failed go to onPayFailure with resultCode 6. With a
				// null callback the result is only logged.
				case consumed:
					checkResult = "补发成功";
					if(entity.getEfunPayCallBack()!=null){
						bundle.putInt("resultCode", 0);
						entity.getEfunPayCallBack().onPaySuccess(bundle);}
					break;
				case no_orders:
					checkResult = "没有未消费订单";
					if(entity.getEfunPayCallBack()!=null){
						bundle.putInt("resultCode", 0);
						entity.getEfunPayCallBack().onPaySuccess(bundle);}
					break;
				case query_failed:
					checkResult = "查询失败";
					if(entity.getEfunPayCallBack()!=null){
						bundle.putInt("resultCode", 6);
						entity.getEfunPayCallBack().onPayFailure(bundle);}
					break;
				case consume_failed:
					checkResult = "消费失败";
					if(entity.getEfunPayCallBack()!=null){
						bundle.putInt("resultCode", 6);
						entity.getEfunPayCallBack().onPayFailure(bundle);}
					break;

				// Any other result fires no callback, so the caller hears nothing back.
				default:
					break;
				}
				EfunLogUtil.logD(checkResult);
			}
		});
	}

	@Override
	public void onDestroy(Activity activity) {
		// Base cleanup runs before the DMM proxy is released.
		super.onDestroy(activity);
		EfunDmmProxy.getInstance().onDestroy();
	}

}
