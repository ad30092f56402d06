/*
 * Routes payments to the MOLSEAPlus library: SMS payment for PAY_THPLUS_SMS, and card payment for
 * five card types, each mapped to the library's Constant.PayType. Pause and resume are forwarded
 * to the library's singleton, while activity results, product queries and order checks do nothing
 * here. Both payment paths report only success or failure, with null data, through the entity's
 * pay callback.
 */
package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;
import android.content.Intent;

import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.pay.molseaplus.EfunMOLSEAPlusEntrance;
import com.talnora.pay.molseaplus.callback.PaymentCompleteCallback;
import com.talnora.pay.molseaplus.utils.Constant;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;

public class EfunPayThPlus extends EfunBaseProduct implements IEfunPay {

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		
	}
	
	@Override
	public void onPause(Activity activity) {
		EfunMOLSEAPlusEntrance.getInstance().onPause();
	}
	
	@Override
	public void onResume(Activity activity) {
		EfunMOLSEAPlusEntrance.getInstance().onResume();
	}

	@Override
	public void pay(Activity activity, final EfunPayEntity entity) {
		// Any other pay type falls through silently: no library call is made and no callback
		// fires.
		if (entity.getPayType().equals(EfunPayType.PAY_THPLUS_SMS)) {
			thPlusSMS(activity, entity);
		} else if (entity.getPayType().equals(EfunPayType.PAY_THPLUS_CARD_12CALL)
				|| entity.getPayType().equals(EfunPayType.PAY_THPLUS_CARD_HAPPY)
				|| entity.getPayType().equals(EfunPayType.PAY_THPLUS_CARD_MOLPOINTS)
				|| entity.getPayType().equals(EfunPayType.PAY_THPLUS_CARD_TRUEMONEY)
				|| entity.getPayType().equals(EfunPayType.PAY_THPLUS_CARDS)) {
			thPlusCard(activity, entity);
		}
	}

	@Override
	public void efunPayProductsInfoWithIDs(Activity activity, EfunQueryProductDetailEntity entity) {
		
	}

	@Override
	public void checkPayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity entity) {
		
	}
	
	
	private void thPlusSMS(final Activity mActivity, final EfunPayEntity entity) {

		// The SMS path passes the pay money; the card path passes no amount.
		EfunMOLSEAPlusEntrance.getInstance().payBySMS(mActivity, entity.getUserId(), entity.getRoleId(), entity.getPayMoney(), entity.getServerCode(),
				entity.getRoleLevel(), entity.getRemark(), new PaymentCompleteCallback.PaymentCompleteListener() {

					@Override
					public void onPaySuccess() {
						// The pay callback is used without a null check, so the entity must carry
						// one.
						entity.getEfunPayCallBack().onPaySuccess(null);
					}

					@Override
					public void onPayFail() {
						entity.getEfunPayCallBack().onPayFailure(null);
					}
				});
	}

	private void thPlusCard(final Activity mActivity, final EfunPayEntity entity) {
		Constant.PayType payType = null;
		// payType stays null for unlisted types, and the null check below then skips the card
		// call. Since pay forwards only the five card types, each of them has a mapping here.
		switch (entity.getPayType()) {
			case PAY_THPLUS_CARD_12CALL:
				payType = Constant.PayType.MSP_CARD_ONETWOCALL;
				break;
			case PAY_THPLUS_CARD_HAPPY:
				payType = Constant.PayType.MSP_CARD_HAPPY;
				break;
			case PAY_THPLUS_CARD_MOLPOINTS:
				payType = Constant.PayType.MSP_CARD_MOLPOINTS;
				break;
			case PAY_THPLUS_CARD_TRUEMONEY:
				payType = Constant.PayType.MSP_CARD_TRUEMONEY;
				break;
			case PAY_THPLUS_CARDS:
				payType = Constant.PayType.MSP_CARDS;
				break;
			default:
				break;
		}
		if (payType != null) {
			// Card payment takes the mapped type plus user, role, server, level and remark; its
			// outcome reaches the entity's callback the same way as the SMS path.
			EfunMOLSEAPlusEntrance.getInstance().payByCard(mActivity, payType, entity.getUserId(), entity.getRoleId(), entity.getServerCode(), entity.getRoleLevel(),
					entity.getRemark(), new PaymentCompleteCallback.PaymentCompleteListener() {

						@Override
						public void onPaySuccess() {
							entity.getEfunPayCallBack().onPaySuccess(null);
						}

						@Override
						public void onPayFail() {
							entity.getEfunPayCallBack().onPayFailure(null);
						}
					});
		}

	}
}
