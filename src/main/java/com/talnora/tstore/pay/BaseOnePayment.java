/*
 * Implements the payment steps declared in BaseOneInit. paymentStart runs the history step first;
 * paymentCreateOrderId then asks the server for an order, whose success launches the ONE store
 * purchase. The purchase result is verified by the server through customer, and on success the
 * purchase is consumed with PAYMENT_PURCHASE_CUSTOMER, whose outcome BaseOneInit turns into the
 * final callback. The two listeners, createOrderImpl and customerImpl, carry server results back
 * to the UI thread, and both show a loading dialog whose cancel aborts the payment.
 */
package com.talnora.tstore.pay;

import android.content.DialogInterface;
import android.util.Log;

import com.talnora.tstore.guide.bean.OrderBean;
import com.talnora.tstore.impl.EfunCreateOrderImpl;
import com.talnora.tstore.impl.EfunCustomerImpl;
import com.talnora.tstore.pay.click.EfunAlertClick;
import com.talnora.tstore.request.EfunCustomer;
import com.onestore.iap.api.PurchaseData;

import java.util.List;

public abstract class BaseOnePayment extends BaseOneHistory{
	//此询问定单号接口的网络在此类实现 
	private EfunCustomer customer = new EfunCustomer();
	/**
	 * Order-creation listener; its callbacks post all UI work with runOnUiThread, as they are
	 * named as running in the request thread.
	 */
	private EfunCreateOrderImpl createOrderImpl = new EfunCreateOrderImpl(){
		@Override
		public void beforeRequestInThread() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					createDialog(getLocalString("efun_tstore_load", "Load in..."), new DialogInterface.OnCancelListener() {							
						@Override
						public void onCancel(DialogInterface dialog) {
							finishPaymentCallback(false, null);
							finish();
						}
					});
				}
			});
			
		}
		@Override
		public void errorResult(int resultCode, final String errorMessage) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dismissDialog();
					alert(errorMessage, new EfunAlertClick() {
						@Override
						public void click() {
							finishPaymentCallback(false, null);
							finish();
						}
					});
				}
			});

		}
		@Override
		public void successResult(final OrderBean bean) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dismissDialog();
					/**
					 * 开始调用购买方法
					 * */
					paymentPurchase(bean.getEfunOrderId(), bean.getProductId());
				}
			});
			
		}
	};
	//此消耗网络在此类实现
	private EfunCustomerImpl customerImpl = new EfunCustomerImpl() {	
		// Server verification listener; only a success leads to consuming the purchase.
		@Override
		public void beforeRequestInThread() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					createDialog(getLocalString("efun_tstore_load", "Load in..."), new DialogInterface.OnCancelListener() {							
						@Override
						public void onCancel(DialogInterface dialog) {
							finishPaymentCallback(false, null);
							finish();
						}
					});
				}
			});
			
		}
		
		@Override
		public void errorResult(int resultCode, final String errorMessage) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dismissDialog();
					alert(errorMessage, new EfunAlertClick() {
						@Override
						public void click() {
							finishPaymentCallback(false, null);			
							finish();
						}
					});
				}
			});

		}
		
		@Override
		public void successResult(final OrderBean bean) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dismissDialog();
					paymentCustomer(bean.getPurchaseData());
				}
			});
		}
	};
	


	@Override
	protected void paymentStart() {
		/**
		 * history
		 * */
		historyPurchase();
	}

	@Override
	protected void paymentCreateOrderId() {
		efunRequest.createOrder(BaseOnePayment.this, bean, createOrderImpl);
	}

	@Override
	protected void paymentPurchase(final String efunOrderId,final String payId) {
		Log.i("efun", "onestore启动储值");
		runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				/**
				 * 开始进行调用游戏购买方法
				 * */
				osRequest.purchaseInApp(BaseOnePayment.this, PAYMENT_PURCHASE_CODE, mPurchaseClient, efunOrderId, payId, onestoreImpl);
			}
		});
		

	}

	@Override
	protected void paymentCheck(final List<PurchaseData> purchases) {
		Log.i("efun", "onestore新商品储值，购买服务端检测");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Each purchase's fields are copied into the one shared bean, overwriting earlier
				// values, before it is sent for server verification; the developer payload is read
				// back as the order id.
				for (int i = 0; i < purchases.size(); i++) {
					PurchaseData purchase = purchases.get(i);
					//开发商订单ID
					bean.setEfunOrderId(purchase.getDeveloperPayload());
					//T store订单Id
					bean.setTstoreOrderId(purchase.getOrderId());
					//ONE store商店订单编号(确认购买商品项目ID)
					bean.setPurchaseId(purchase.getPurchaseId());
					bean.setPurchaseTime(""+purchase.getPurchaseTime());	
					//商品id
					bean.setProductId(purchase.getProductId());
					bean.setPurchaseData(purchase);
					/**
					 * 开始进行服务端处理，判断是否购买成功
					 * */
					customer.customer(BaseOnePayment.this, bean, customerImpl);
				}
			}
		});
		
	}

	@Override
	protected void paymentCustomer(final PurchaseData purchaseData) {
		Log.i("efun", "onestore储值消费");
		/**
		 * 购买成功后需要马上进行消耗
		 * */
		runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				// The success or error of this consume ends the payment in BaseOneInit's
				// requestSuccess or requestError.
				osRequest.consume(PAYMENT_PURCHASE_CUSTOMER, mPurchaseClient, purchaseData, onestoreImpl);
			}
		});

	}
    
    
    
    @Override
    protected void onDestroy() {	
    	// super.onDestroy handles the ONE store client first; then the verification helper is
    	// released and both listeners dropped.
    	super.onDestroy();
    	customer.destory();
    	customer = null;
    	customerImpl = null;
    	createOrderImpl = null;
    }




}
