/*
 * Handles Google payments: it queries product details, launches a purchase and rechecks unconsumed
 * orders. Each task is handed to the Google pay library or a plugin, and results go back through
 * callbacks carried on the entity. pay picks a route: the plugin if the entity carries one,
 * otherwise a market-specific flow for KR, HT or JP, else a plain launch. The in-game billing
 * routes end in startPayActivity. It registers a wallet listener and then starts the billing
 * screen with the entity attached, so the purchase result arrives through that listener rather
 * than a return value.
 */
package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.tools.EfunToast;
import com.talnora.gifts.pay.callback.EfunPayDialogCallback;
import com.talnora.gifts.pay.entrance.EfunGiftsEntrence;
import com.talnora.googlepay.EfunGooglePay;
import com.talnora.googlepay.EfunGooglePayService;
import com.talnora.googlepay.bean.EfunBaseWalletBean;
import com.talnora.googlepay.bean.EfunWalletBean;
import com.talnora.googlepay.callback.CheckPayCallback;
import com.talnora.googlepay.callback.EfunWalletListener;
import com.talnora.googlepay.callback.EfunWalletService;
import com.talnora.googlepay.callback.QueryGoogleSkuDetailsCallback;
import com.talnora.googlepay.plug.callback.GooglePurchPlugCallBack;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.EfunPayUtil;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.os.extra.IGoolgePruch;
import com.talnora.os.jp.callback.EfunPurchaseLimitCallback;
import com.talnora.os.jp.entrance.login.EfunLoginPlatform;
import com.talnora.os.sdk.google.BillingActivity;
import com.talnora.os.sdk.google.EfunWebGoogleActivity;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;
import com.talnora.util.SkuDetails;

import java.util.Map;

/**
 * <p>文件描述：<p> google储值实现类
 */
public class EfunPayGoogle extends EfunBaseProduct implements IEfunPay {

	@Override
	public void efunPayProductsInfoWithIDs(final Activity activity, final EfunQueryProductDetailEntity entity) {
		// Product ids are passed to Google as given, and both outcomes go straight to the entity's
		// callback, so that callback must be set.
		EfunGooglePay.getGoogleSkuDetails(activity, entity.getProductIds(), new QueryGoogleSkuDetailsCallback() {
			
			@Override
			public void success(Map<String, SkuDetails> googleProductsInfo) {
				EfunLogUtil.logD("查询google储值商品详情成功.");
				entity.getCallback().success(googleProductsInfo);
			}
			
			@Override
			public void failed(String errorMsg) {
				EfunLogUtil.logD("查询google储值商品详情失败!");
				entity.getCallback().failed(errorMsg);
			}
		});
	}

	@Override
	public void pay(Activity activity, EfunPayEntity entity) {
		// A plugin object on the entity takes precedence over the market code, and the market code
		// is read again for each comparison.
		if (entity.getGoolgePruch() != null) {
			payGooglePruch(activity, entity);
		} else {
			if (EfunConfigUtil.getMarketCodeConfig(activity).equals("KR")) {
				googlePayKR(activity, entity);
			} else if (EfunConfigUtil.getMarketCodeConfig(activity).equals("HT")) {
				googlePayTW(activity, entity);
			} else if ("JP".equals(EfunConfigUtil.getMarketCodeConfig(activity))) {
				googlePayJP(activity, entity);
			} else {
				// Only this fallback route sets payFrom on the entity before launching.
				String payfrom = EfunConfigUtil.getChannelPayFrom(activity);
				entity.setPayFrom(payfrom);
				startPayActivity(activity, entity);
			}
		}
	}
	/**
	 * <p>文件描述：<p>检查google储值订单
	 * <p>@param activity
	 * <p>@param entity<p>
	 */
	@Override
	public void checkPayOrderPurchase(final Activity activity,final EfunCheckPayOrdersEntity entity) {
		// A game code is required, and an empty one throws before any query is made.
		String gameCode = EfunResConfiguration.getGameCode(activity);
		if (EfunStringUtil.isEmpty(gameCode)) {
			throw new RuntimeException("请先配置好gamecode");
		}
		EfunGooglePay.checkGooglePayOrders(activity, entity.getUserId(), gameCode, entity.getServerCode(), entity.getRoleId(), entity.getRoleName(), entity.getRoleLevel(),
				new CheckPayCallback() {
					@Override
					public void checkResult(CheckPayResult checkPayResult) {
						String result = null;
						// Each known check result maps to a localized string; any other value
						// leaves result null, so no toast is shown.
						switch (checkPayResult) {
						case no_orders:
							EfunLogUtil.logD("efunGooglePay", "储值查询--没有未消费订单！");
							result = EfunResourceUtil.findStringByName(activity, "efun_check_pay_orders_no_orders");
							break;
						case query_failed:
							EfunLogUtil.logD("efunGooglePay", "储值查询--查询失败！");
							result = EfunResourceUtil.findStringByName(activity, "efun_check_pay_orders_query_failed");
							break;
						case consume_failed:
							EfunLogUtil.logD("efunGooglePay", "储值查询--消费失败！");
							result = EfunResourceUtil.findStringByName(activity, "efun_check_pay_orders_consume_failed");
							break;
						case consumed:
							EfunLogUtil.logD("efunGooglePay", "储值查询--消费成功！");
							result = EfunResourceUtil.findStringByName(activity, "efun_check_pay_orders_consumed");
							break;

						default:
							break;
						}
						// A toast appears only while the activity is not finishing and the
						// looked-up string is non-blank.
						if (!activity.isFinishing() && result != null && result.trim().length() > 0) {
							EfunToast.showL(activity, result);
						}

						// The pay service is stopped after every result, including results that
						// produce no message.
						Intent service = new Intent(activity, EfunGooglePayService.class);
						activity.stopService(service);
					}
				});
	}

	
	/**
	 * <p>文件描述：<p>通过储值插件储值，插件回调nativePurch时改用游戏包内储值
	 * <p>@param activity
	 * <p>@param entity<p>
	 */
	public void payGooglePruch(final Activity activity, final EfunPayEntity entity) {
		((IGoolgePruch)entity.getGoolgePruch()).checkPlugAndPurch(activity, "", EfunResConfiguration.getGameCode(activity), entity.getProductId(),
				entity.getUserId(), entity.getRoleId(), entity.getServerCode(), entity.getRoleLevel(), entity.getRoleName(), entity.getRemark(), new GooglePurchPlugCallBack() {
					// When the plugin reports nativePurch, payment falls back to the in-package
					// billing flow with the same entity.
					@Override
					public void nativePurch() {
						EfunLogUtil.logI("efun", "使用游戏包内储值");
						startPayActivity(activity, entity);
					}

					// Installing gives no feedback, and no callback fires.
					@Override
					public void installing() {
					}

					@Override
					public void finishedPurch(String efunOrderId, int purchaseState) {
						EfunLogUtil.logI("efun", "储值完毕 efunOrderId: " + efunOrderId + " purchaseState:" + purchaseState);
						// Only purchaseState 100000 counts as success; any other value calls
						// onPayFailure. Both branches pass null, so the game gets no order id from
						// this route, and the pay callback is used without a null check.
						if (purchaseState == 100000) {
							entity.getEfunPayCallBack().onPaySuccess(null);
						} else {
							entity.getEfunPayCallBack().onPayFailure(null);
						}
					}

					@Override
					public void downloading() {
						// Downloading only shows a short toast; the pay callback is not called.
						Toast.makeText(activity, "Optimizing the payment. Please wait for a moment.", Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void googlePayKR(final Activity activity, final EfunPayEntity entity) {
		// When the pay dialog is off, the KR route goes straight to billing.
		boolean showPayDialog = EfunPayUtil.isShowPayDialog(activity);

		if (showPayDialog) {// 是否显示存值弹窗
			// Level stays -100 when the role level is null, empty or not an integer; for example,
			// "12" gives 12, while "abc" is logged and leaves -100.
			int level = -100;
			if (entity.getRoleLevel() != null && !"".equals(entity.getRoleLevel())) {
				try {
					level = Integer.parseInt(entity.getRoleLevel());
				} catch (Exception e) {
					Log.e("efun", "储值接口传入错误角色等级数据:" + e.getMessage());
				} catch (Error e) {
					Log.e("efun", "储值接口传入错误角色等级数据:" + e.getMessage());
				}
			} else {
				Log.e("efun", "储值接口传入角色等级为空");
			}
			// Drops every registered wallet listener, including ones left by earlier
			// startPayActivity calls, since each call adds one rather than replacing it.
			EfunWalletService.getInstance().getWalletListeners().clear();
			int color = EfunConfigUtil.isViolation(activity) ? Color.BLACK : Color.WHITE;
			// Only onSuccess leads to billing; onCancle reports failure when a pay callback is
			// set.
			EfunGiftsEntrence.getEntrence().efunStarPayDialog(activity, entity.getProductId(), level, -1, new EfunPayDialogCallback() {

				@Override
				public void onSuccess() {

					startPayActivity(activity, entity);
				}

				@Override
				public void onCancle() {
					if (entity.getEfunPayCallBack() != null) {
						entity.getEfunPayCallBack().onPayFailure(null);
					}
				}
			}, color);
		} else {
			startPayActivity(activity, entity);
		}
	}

	private void googlePayTW(Activity activity, EfunPayEntity entity) {
		// The pay type picks the target screen: EfunWebGoogleActivity gets levelType "0" for
		// Google web and "1" for the third-party platform.
		EfunPayType type = entity.getPayType();
		Intent intent = new Intent();
		switch (type) {
			case PAY_GOOGLE:
				intent.setClass(activity, BillingActivity.class);
				break;
			case PAY_GOOGLE_WEB:
				intent.putExtra("levelType", "0");
				intent.setClass(activity, EfunWebGoogleActivity.class);
				break;
			case PAY_THIRD_PLATFORM:
				intent.putExtra("levelType", "1");
				intent.setClass(activity, EfunWebGoogleActivity.class);
				break;
			default:
				// An unlisted type only logs and returns, so no screen starts and no callback
				// fires.
				EfunLogUtil.logE("没有当前储值类型： " + type);
				return;
		}

		startPayActivity(activity, entity, intent);
	}

	/**
	 * The limit check uses the platform's uid and the efunGameCode string resource. Only startPay
	 * launches billing, and cancelPay reports failure when a callback exists.
	 */
	private void googlePayJP(final Activity activity, final EfunPayEntity entity) {
		//先检查购买限额，通过后再启动储值
		EfunLoginPlatform.getInstance().checkPurchaseLimit(activity, EfunLoginPlatform.mUid,
				EfunResourceUtil.findStringByName(activity, "efunGameCode"), entity.getProductId(), new EfunPurchaseLimitCallback() {

					@Override
					public void startPay() {
						startPayActivity(activity, entity);
					}

					@Override
					public void cancelPay() {
						if (entity.getEfunPayCallBack() != null) {
							entity.getEfunPayCallBack().onPayFailure(null);
						}
					}
				});
	}

	/**
	 * Passing a null intent lets the three-argument overload choose the target class from the
	 * entity.
	 */
	private void startPayActivity(final Activity activity, final EfunPayEntity entity) {
		startPayActivity(activity, entity, null);
	}

	/**
	 * <p>文件描述：启动存值界面<p>
	 * 
	 */
	private void startPayActivity(final Activity activity, final EfunPayEntity entity, Intent intentTemp) {
		// Checkout events are logged on every launch, before any purchase result is known.
		EfunPayUtil.efunFbLogInitiatedCheckoutEvent(activity, entity.getProductId(), entity.getPayMoney());
		EfunPayUtil.adjustInitialedCheckoutEvent(activity);
		Intent intent;
		EfunWalletService.getInstance().addWalletListeners(new EfunWalletListener() {

			@Override
			public void efunWallet(EfunBaseWalletBean efunBaseOrderInfo) {
				// A success bundle carries only efunOrderId; a failed purchase reports failure
				// with null data.
				if (efunBaseOrderInfo.isPurchaseSuccess()) {
					Bundle bundle = new Bundle();
					bundle.putString("efunOrderId", efunBaseOrderInfo.getEfunOrderId());
					// Tracking needs the SKU id and price, so it runs only when the result is an
					// EfunWalletBean.
					if (efunBaseOrderInfo instanceof EfunWalletBean) {
						EfunWalletBean orderInfo = (EfunWalletBean) efunBaseOrderInfo;
						EfunPayUtil.facebookPurchaseTrack(activity, orderInfo.getSkuId(), orderInfo.getSkuPrice());
						EfunPayUtil.appsflyerPurchaseTrack(activity, orderInfo.getSkuId(), orderInfo.getSkuPrice());
						EfunPayUtil.adjustPurchaseTrack(activity, orderInfo.getSkuPrice());
						EfunPayUtil.madhousePurchaseTrack(activity, orderInfo.getSkuId(), orderInfo.getSkuPrice());
					}
					if (entity.getEfunPayCallBack() != null) {
						entity.getEfunPayCallBack().onPaySuccess(bundle);
					}
				} else {
					if (entity.getEfunPayCallBack() != null) {
						entity.getEfunPayCallBack().onPayFailure(null);
					}
				}
			}
		});

		// With no prepared intent, entity.getClz() chooses the screen, falling back to
		// BillingActivity when it is null. An intent prepared by googlePayTW is used as is.
		if (intentTemp == null) {
			Class<?> clz;
			if (entity.getClz() == null) {
				clz = BillingActivity.class;
				EfunLogUtil.logI("efun", "当前储值接口为google储值，Class为：" + clz);
			} else {
				clz = entity.getClz();
				EfunLogUtil.logI("efun", "当前储值接口为google储值，Class为：" + clz);
			}
			intent = new Intent(activity, clz);
		} else {
			intent = intentTemp;
		}
		// The started screen reads the entity back under the "efunPayEntity" key, so the entity
		// must be Serializable or Parcelable for putExtra to accept it.
		intent.putExtra("efunPayEntity", entity);
		activity.startActivity(intent);
	}

	
}
