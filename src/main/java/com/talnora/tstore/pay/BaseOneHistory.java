package com.talnora.tstore.pay;

import android.util.Log;

import com.talnora.tstore.guide.bean.OrderBean;
import com.talnora.tstore.impl.EfunCustomerImpl;
import com.talnora.tstore.request.EfunCustomer;
import com.onestore.iap.api.PurchaseData;

import java.util.List;

/**
 * 支付开始前的历史购买处理：未消耗的购买先经服务端检测(发放游戏币)，检测通过后再消耗
 * */
public abstract class BaseOneHistory extends BaseOneInit {
	private EfunCustomer historyCustomer = new EfunCustomer();
	//历史购买检测通过后消耗，失败时跳过(计入已处理)
	private EfunCustomerImpl historyCustomerImpl = new EfunCustomerImpl() {
		@Override
		public void beforeRequestInThread() {
		}

		@Override
		public void errorResult(int resultCode, String errorMessage) {
			Log.e("efun", "历史购买服务端检测失败：" + errorMessage);
			if (onestoreImpl != null) {
				onestoreImpl.requestError(HISTORY_PURCHASE_CUSTOMER, errorMessage);
			}
		}

		@Override
		public void successResult(final OrderBean history) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					historyCustomer(history.getPurchaseData());
				}
			});
		}
	};

	@Override
	protected void historyPurchase() {
		osRequest.checkHistory(HISTORY_GETLIST_CODE, mPurchaseClient, onestoreImpl);
	}

	@Override
	protected void historyPurchaseCheck(List<PurchaseData> purchaseDatas) {
		Log.i("efun", "onestore未消耗的历史购买：" + purchaseDatas.size());
		for (PurchaseData purchase : purchaseDatas) {
			OrderBean history = new OrderBean();
			history.setAddress1(bean.getAddress1());
			history.setAddress2(bean.getAddress2());
			history.setPackageName(bean.getPackageName());
			history.setEfunOrderId(purchase.getDeveloperPayload());
			history.setTstoreOrderId(purchase.getOrderId());
			history.setPurchaseId(purchase.getPurchaseId());
			history.setPurchaseTime("" + purchase.getPurchaseTime());
			history.setProductId(purchase.getProductId());
			history.setPurchaseData(purchase);
			historyCustomer.customer(this, history, historyCustomerImpl);
		}
	}

	@Override
	protected void historyCustomer(PurchaseData purchaseData) {
		osRequest.consume(HISTORY_PURCHASE_CUSTOMER, mPurchaseClient, purchaseData, onestoreImpl);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		historyCustomer.destory();
	}
}
