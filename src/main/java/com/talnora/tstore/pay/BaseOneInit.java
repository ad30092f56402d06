/*
 * Drives a ONE store in-app payment inside an activity. It connects a PurchaseClient, checks
 * billing support and clears unconsumed earlier purchases, then hands off to subclass steps that
 * create an order, buy, verify and consume. Every ONE store result arrives through the single
 * onestoreImpl callback object, which dispatches on the request code to choose the next step. The
 * failure paths end by reporting failure through finishPaymentCallback and finishing the activity.
 * initOneStoreService must run before any request, since every request uses mPurchaseClient.
 */
package com.talnora.tstore.pay;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.tstore.impl.EfunOneStoreImpl;
import com.talnora.tstore.pay.click.EfunAlertClick;
import com.talnora.tstore.request.EfunRequest;
import com.talnora.tstore.request.OStoreRequest;
import com.onestore.iap.api.PurchaseClient;
import com.onestore.iap.api.PurchaseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类中做onestore服务的初始化、网络状态控制以及网络处理监听
 * */
public abstract class BaseOneInit extends BaseActivity{
	/**
	 * Used for server order creation in the subclass; destroyed and nulled in onDestroy.
	 */
	protected EfunRequest efunRequest = new EfunRequest();
	//onestore网络 以及额外的网络请求此类中实现
	protected OStoreRequest osRequest = new OStoreRequest();
	protected PurchaseClient mPurchaseClient;
	protected EfunOneStoreImpl onestoreImpl;

	/**
	 * Request codes identify each ONE store call; onestoreImpl and onActivityResult branch on
	 * them, so each value must stay distinct.
	 */
	protected final int LOGIN_REQUEST_CODE = 1001;
	protected final int SUPPORT_REQUEST_CODE = 1010;
	protected final int HISTORY_GETLIST_CODE = 1101;
	protected final int HISTORY_PURCHASE_CHECK = 1102;
	protected final int HISTORY_PURCHASE_CUSTOMER = 1103;
	protected final int PAYMENT_PURCHASE_CODE = 2001;
	protected final int PAYMENT_PURCHASE_CHECK = 2002;
	protected final int PAYMENT_PURCHASE_CUSTOMER = 2003;

	// 尚未处理完的历史购买数量
	private int historyCount = 0;

	public BaseOneInit(){
		// Every callback is synchronized on this object, so historyCount updates from separate
		// consume results do not interleave.
		onestoreImpl = new EfunOneStoreImpl(){
			@Override
			public synchronized void requestUpdateApp(final int requestCode) {
				// For history consumes, any outcome (update needed, login needed, error or
				// success) only counts down, so one failing old purchase does not block the new
				// payment.
				if(requestCode == HISTORY_PURCHASE_CUSTOMER){
					customerHistory();
				}else{
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissDialog();
							BaseOneInit.this.updateOrInstallOneStoreService();
						}
					});					
				}
			}
			@Override
            public synchronized void requestSuccess(final int requestCode, final List<PurchaseData> purchaseDatas) {
				// With pending purchases, each is checked and consumed before ordering; with a
				// null or empty list the flow goes straight to order creation.
				if(requestCode == HISTORY_GETLIST_CODE){
					if (purchaseDatas != null && purchaseDatas.size() > 0) {
						historyCount = purchaseDatas.size();
						historyPurchaseCheck(purchaseDatas);
					}else{
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dismissDialog();
								paymentCreateOrderId();
							}
						});
					}				
				}else if(requestCode == HISTORY_PURCHASE_CUSTOMER){
					customerHistory();
				}else{	
					dismissDialog();
					Log.i("efun", "onestore请求equestCode："+requestCode);
					// Confirmed billing support and a completed login both lead to the network and
					// product check in paymentNow.
					if(requestCode == SUPPORT_REQUEST_CODE || requestCode == LOGIN_REQUEST_CODE){
						paymentNow();
					}else if(requestCode == PAYMENT_PURCHASE_CODE){
						Log.i("efun", "商品购买成功："+(purchaseDatas == null ? 0 : purchaseDatas.size()));
						//如果成功返回的List必须大于0
						if(purchaseDatas != null && purchaseDatas.size()>0){
							paymentCheck(purchaseDatas);
						}else{
							finishPaymentCallback(false, purchaseDatas);
							finish();
						}
					}
					// A finished consume of the new purchase is the last step and reports success.
					if(requestCode == PAYMENT_PURCHASE_CUSTOMER){
						finishPaymentCallback(true, purchaseDatas);
						finish();
					}
				}
            }
			@Override
            public synchronized void requestLoginFirst(int requestCode) {
				if(requestCode == HISTORY_PURCHASE_CUSTOMER){
					customerHistory();
				}else{
					dismissDialog();
					// Asks whether to log in to the ONE store account; confirming starts
					// oneStoreLogin, whose screen result returns through onActivityResult with
					// LOGIN_REQUEST_CODE.
					alert("원스토어 계정 정보를 확인 할 수 없습니다. 로그인 하시겠습니까?", new EfunAlertClick() {
						@Override
						public void click() {
							oneStoreLogin();	
						}
					});				
				}
            }
			@Override
            public synchronized void requestError(int requestCode, String errorMessage) {
				if(requestCode == HISTORY_PURCHASE_CUSTOMER){
					customerHistory();
				}else{
					dismissDialog();
					// A consume is only reached after server verification in paymentCheck, so a
					// consume error still reports success, wrapping the purchase stored in bean.
					if(requestCode == PAYMENT_PURCHASE_CUSTOMER){
						List<PurchaseData> tempList = new ArrayList<PurchaseData>();
						tempList.add(bean.getPurchaseData());
						finishPaymentCallback(true, tempList);
						finish();
					}else{
						// With a message the user sees it first and failure is reported on
						// dismissal; with null or empty text failure is reported at once.
						if(errorMessage != null && !"".equals(errorMessage)){
							alert(errorMessage, new EfunAlertClick() {
								@Override
								public void click() {
									finishPaymentCallback(false, null);
									finish();
								}
							});
						}else{
							finishPaymentCallback(false, null);
							finish();
						}
					}					
				}

			}
			@Override
            public synchronized void beforeRequest(final int requestCode) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The cancel listeners are empty, so cancelling a progress dialog does not
						// end the payment; the flow waits for the request result.
						if(requestCode == HISTORY_GETLIST_CODE){
							createDialog(getLocalString("efun_ostore_connected", "Server connection..."), new DialogInterface.OnCancelListener() {							
								@Override
								public void onCancel(DialogInterface dialog) {
								}
							});
						}
						if(requestCode==SUPPORT_REQUEST_CODE || requestCode==PAYMENT_PURCHASE_CODE){
							createDialog(getLocalString("efun_ostore_connected", "Server connection..."), new DialogInterface.OnCancelListener() {							
								@Override
								public void onCancel(DialogInterface dialog) {
								}
							});
						}
						if(requestCode == PAYMENT_PURCHASE_CUSTOMER){
							createDialog("데이터 처리 중...", new DialogInterface.OnCancelListener() {							
								@Override
								public void onCancel(DialogInterface dialog) {
								}
							});
						}
					}
				});
            }        
            
            // Example: three pending purchases set historyCount to 3; the third consume outcome
            // brings it to 0, and only then is the order created on the UI thread.
            private synchronized void customerHistory() {
            	historyCount = historyCount -1; 
            	if(historyCount == 0){
    				runOnUiThread(new Runnable() {
    					@Override
    					public void run() {
    						dismissDialog();
    						paymentCreateOrderId();
    					}
    				});
            	}
            }
        };
	}
    private void oneStoreLogin(){
		Log.i("efun", "onestore账号登陆");
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Runs on the UI thread because it opens the ONE store login screen for a result.
				osRequest.userLogin(BaseOneInit.this, LOGIN_REQUEST_CODE, mPurchaseClient, onestoreImpl);
			}
		});	
    }

    /**
     * 检测网络后开始支付
     * */
    private void paymentNow(){
		// Without a network the payment fails at once after a toast.
		if(!EfunLocalUtil.isNetworkAvaiable(this)){
			Toast.makeText(BaseOneInit.this, EfunResourceUtil.findStringIdByName(BaseOneInit.this, "efun_network_error_message"), Toast.LENGTH_SHORT).show();
			finishPaymentCallback(false, null);
			finish();
		}else{
			// A null or empty product id skips paymentStart, so no further request is made.
			if(bean.getProductId() != null && !"".equals(bean.getProductId())){
				//根据获得的商品id进行支付
				paymentStart();
			}
		}
    	
    }
	
	
	
	/**
	 * 初始化one store的服务
	 * */
	protected void initOneStoreService(String publicKey){
		mPurchaseClient = new PurchaseClient(BaseOneInit.this, publicKey);
		// A successful connection triggers the billing-support check with SUPPORT_REQUEST_CODE,
		// which starts the chain in requestSuccess.
		mPurchaseClient.connect(new PurchaseClient.ServiceConnectionListener() {
			@Override
			public void onConnected() {
				EfunLogUtil.logI("onestore 服务连接成功!");
				osRequest.isBillingSupport(SUPPORT_REQUEST_CODE, mPurchaseClient, onestoreImpl);
			}

			@Override
			public void onDisconnected() {
				Log.e("efun", "Service disconnected");
				// Catches both Exception and Error so a disconnect during teardown is only logged.
				try{
					finishPaymentCallback(false, null);
					finish();
				}catch(Exception e){
					Log.e("efun", "os disconnected exception:"+e.getMessage());
				}catch(Error e){
					Log.e("efun", "os disconnected error:"+e.getMessage());
				}
			}
			
			@Override
			public void onErrorNeedUpdateException() {
				Log.e("efun", "connect onError, 需要更新商店app");
				updateOrInstallOneStoreService();
			}
		});
		
	}
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("efun", "requestCode:"+requestCode+" resultCode:"+resultCode);
		// Login, purchase and history-list screens return here; an OK result goes to
		// mPurchaseClient, which continues through onestoreImpl, while any other result aborts
		// with failure. Other request codes are ignored.
		switch (requestCode) {
		case LOGIN_REQUEST_CODE:
			//handle login data
			if(resultCode == BaseActivity.RESULT_OK){
				mPurchaseClient.handleLoginData(data);
			}else{
				dismissDialog();
				finishPaymentCallback(false, null);
				finish();
			}
			break;
		case PAYMENT_PURCHASE_CODE:
			//handle purchase data
			if(resultCode == BaseActivity.RESULT_OK){
				mPurchaseClient.handlePurchaseData(data);
			}else{
				dismissDialog();
				finishPaymentCallback(false, null);
				finish();
			}
			break;
		case HISTORY_GETLIST_CODE:
			//handle purchase data
			if(resultCode == BaseActivity.RESULT_OK){
				mPurchaseClient.handlePurchaseData(data);
			}else{
				dismissDialog();
				finishPaymentCallback(false, null);
				finish();
			}
			break;
		}
	}
  
    
    @Override
    public void onBackPressed() {
    	// Leaving with back always counts as a failed payment.
    	super.onBackPressed();
    	finishPaymentCallback(false, null);
    	finish();
    }
	
	@Override
	protected void onDestroy() {	
	        super.onDestroy();
	        // Cleanup of the client and request helpers runs only if initOneStoreService created
	        // the client.
	        if (mPurchaseClient == null) {
	            Log.e("efun", "PurchaseClient is not initialized");
	        } else {
	        	mPurchaseClient.terminate();
	        	efunRequest.destory();
	        	efunRequest = null;
	        	osRequest = null;
	        	onestoreImpl = null;
	        }
	    }
	
	
	
	
	/**
	 * 支付 (1.开始支付,2支付成功检测,3支付成功消耗,4支付失败的回调)
	 * */
	protected abstract void paymentStart();
	
	/**
	 * 生成订单
	 * */
	protected abstract void paymentCreateOrderId();
	
	/**
	 * 购买
	 * */
	protected abstract void paymentPurchase(String efunOrderId,String payId);
	
	/**
	 * 1.支付成功需要检测 2.用于用户查看支付状态的检测
	 * */
	protected abstract void paymentCheck(List<PurchaseData> purchaseDatas);
	
	/**
	 * 服务端检测通过后发起消耗API给onestore
	 * */
	protected abstract void paymentCustomer(PurchaseData purchaseData);
	
	/**
	 * 历史数据 
	 * 支付开始前检测是否有未消耗的，有则自动消耗
	 * */
	protected abstract void historyPurchase();
	
	/**
	 * 获取支付历史后需要对customer的结果进行处理
	 * @param purchaseDatas
	 */
	protected abstract void historyPurchaseCheck(List<PurchaseData> purchaseDatas);
	
	/**
	 * 处理历史检测后进行处理
	 * */
	protected abstract void historyCustomer(PurchaseData purchaseData);
	
	
	

}
