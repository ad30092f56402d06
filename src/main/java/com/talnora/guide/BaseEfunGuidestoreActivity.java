/*
 * Runs an in-app purchase through the payment SDK's Payment object in three stages. First it
 * creates an order on a worker thread, then it hands the order id to the SDK to pay, and after the
 * SDK reports success it makes a second server request built from the same bean. Subclasses fill
 * the shared bean through setGameMessage and choose test mode through isDeveloper. Each server
 * request runs an EfunGuideThread whose callback posts what codes 1, 2 and 3 to that request's
 * EfunGuideHandler. finish posts what 2 to both handlers before closing.
 */
package com.talnora.guide;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.culturelandstore.android.payment.Payment;
import com.culturelandstore.android.payment.callBackListener;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.guide.bean.EfunBasePaymentBean;
import com.talnora.guide.bean.EfunGuideMessageBean;
import com.talnora.guide.bean.EfunGuideOrderBean;
import com.talnora.guide.callback.EfunGuideRequestCallback;
import com.talnora.guide.thread.EfunGuideHandler;
import com.talnora.guide.thread.EfunGuideThread;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseEfunGuidestoreActivity extends Activity {
	/**
	 * Created in onCreate, whose callbacks drive stage three; requestGuidePay and onBackPressed
	 * both tolerate it being null.
	 */
	Payment payment = null;
	/**
	 * Only written and read inside onRequestPermissionsResult.
	 */
	private boolean READ_PHONE_STATE_PERMISSION = false;
	/**
	 * Both handlers are replaced on every request, and the callbacks read these fields at call
	 * time rather than capturing them.
	 */
	EfunGuideHandler createOrderHandler;
	EfunGuideHandler sendStoneHandler;
	protected String appId = null;
	/**
	 * An empty list turns off the id check in efunPayment(String) and makes order-creation
	 * failures close the activity.
	 */
	protected List<String> projectIds = new ArrayList<String>();
	/**
	 * Cast to both EfunGuideMessageBean and EfunGuideOrderBean across the flow, so whatever is
	 * assigned must satisfy both casts.
	 */
	protected EfunBasePaymentBean bean = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The default bean is built only if a subclass has not already assigned one.
		if (bean == null)
			bean = new EfunGuideOrderBean(this);
		// Runs after bean exists so the subclass can fill it.
		setGameMessage();
		payment = new Payment(this);
		// Test mode follows isDeveloper and is set before the listener is registered in
		// initPayment.
		payment.setTestMode(this.isDeveloper());
		initPayment();
	}

	/**
	 * Starts a payment for the item at the given index of projectIds.
	 * 
	 * @param point index into projectIds
	 */
	public void efunPayment(int point) {
		// Example: with three ids, points 0 to 2 pay; point 3 logs item 4 and shows a toast.
		if (point >= 0 && point < projectIds.size()) {
			efunPayment(projectIds.get(point));
		} else {
			Log.e("efun", "数组越界,储值品项总共有" + projectIds.size() + ",但是此时正在查第"+(point+1)+"项");
			Toast.makeText(this,
					"The payment item not found!",
					Toast.LENGTH_SHORT).show();

		}
	}

	/**
	 * Starts a payment for the given item id by creating an order first.
	 * 
	 * @param projectId id of the payment item
	 */
	public void efunPayment(String projectId) {
		// Ids are checked only when the list is non-empty, so an empty list accepts any id.
		if(projectIds.size()>0&&!projectIds.contains(projectId)){
			Log.e("efun", "数组越界,储值品项未找到" + projectId);
			Toast.makeText(
					this,
					"The payment Id of " + projectId
							+ " has no found！",
					Toast.LENGTH_SHORT).show();
		}else{
			// Rebuilds the bean and lets the subclass refill it if it was cleared.
			if (bean == null) {
				bean = new EfunBasePaymentBean(this);
				setGameMessage();
			}
			EfunGuideMessageBean guideBean = (EfunGuideMessageBean) bean;
			guideBean.setAppId(appId);
			guideBean.setProjectId(projectId);
			Log.i("efun", "开启创单流程");
			String url = EfunResourceUtil.findStringByName(this,
					"efunPayPreferredUrl");
			EfunGuideRequestCallback callback = createOrderCallback();
			// The handler is assigned before the thread starts, so beforeRequest has a target for
			// what 1.
			createOrderHandler = new EfunGuideHandler(this, callback);
			// True selects the order-creation request; sendStone passes false on the same URL.
			new Thread(
					new EfunGuideThread(url, (EfunGuideOrderBean) bean,
							callback, true)).start();
		}
	}

	private void sendStone() {
		// The handler is bound to the main looper, so the request is started from the main thread
		// even though sendStone is called from the SDK callback.
		Handler handle = new Handler(this.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				Log.i("efun", "开启发币流程");
				String url = EfunResourceUtil.findStringByName(
						BaseEfunGuidestoreActivity.this, "efunPayPreferredUrl");
				EfunGuideRequestCallback callback = sendStoneCallback();
				sendStoneHandler = new EfunGuideHandler(
						BaseEfunGuidestoreActivity.this, callback);
				new Thread(new EfunGuideThread(url,
						(EfunGuideOrderBean) bean, callback, false)).start();
			}

		};
		handle.sendMessage(handle.obtainMessage());

	}

	private EfunGuideRequestCallback sendStoneCallback() {
		EfunGuideRequestCallback callback = new EfunGuideRequestCallback() {

			@Override
			public void beforeRequest() {
				sendMessage(sendStoneHandler, 1);
			}

			@Override
			public void afterRequest(String result) {
				Log.i("efun", "发币回调:" + result);
				// dialogFinish closes at once, while null, empty or error counts as a failed
				// request and also closes.
				if ("dialogFinish".equals(result)) {
					finish();
				} else if (result == null
						|| "".equals(result)
						|| "error".equals(result)) {
					sendMessage(sendStoneHandler, 2);
					sendToast(sendStoneHandler, 3,
							"Request server failed");
					finish();
				} else {
					try {
						JSONObject job = new JSONObject(result);
						String resultCode = job
								.getString("resultCode");
						// Any code other than 0000 shows the server message, and the finally block
						// closes the activity after success, failure or a parse error.
						if (!"0000".equals(resultCode)) {
							String resultMessage=job.getString("message");
							sendToast(sendStoneHandler, 3, resultMessage);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}finally{
						finish();
					}
				}

			}

		};
		return callback;
	}

	private EfunGuideRequestCallback createOrderCallback() {
		EfunGuideRequestCallback callback = new EfunGuideRequestCallback() {

			@Override
			public void beforeRequest() {
				sendMessage(createOrderHandler, 1);
			}

			@Override
			public void afterRequest(String result) {
				Log.i("efun", "创建回调:" + result);
				// On every failure path here the activity closes only when projectIds is empty, so
				// a screen with an item list stays open for another try.
				if ("dialogFinish".equals(result)) {
					if (projectIds.size() <= 0) {
						finish();
					}
				} else if (result == null || "".equals(result)
						|| "error".equals(result)) {
					sendToast(createOrderHandler, 3,
							"Failed to create an order!");
					sendMessage(createOrderHandler, 2);
					if (projectIds.size() <= 0) {
						finish();
					}
				} else {
					try {
						JSONObject job = new JSONObject(result);
						String resultCode = job
								.getString("resultCode");
						// Only 0000 with a non-empty efunOrderId stores the id and moves to
						// payment; an empty id shows a toast but keeps the activity open.
						if ("0000".equals(resultCode)) {
							String orderId = job
									.getString("efunOrderId");
							if (orderId == null || "".equals(orderId)) {
								sendMessage(createOrderHandler,
										2);
								sendToast(createOrderHandler,
										3,
										"Create orderId error");
							} else {
								sendMessage(createOrderHandler,
										2);
								EfunGuideMessageBean guideBean = (EfunGuideMessageBean) bean;
								guideBean.setEfunOrderId(orderId);
								requestGuidePay();
							}
						} else {
							// Example: {"resultCode":"1001","message":""} shows the toast "Data
							// exception".
							String message = job
									.getString("message");
							if (message == null || "".equals(message)) {
								message = "Data exception";
							}
							sendMessage(createOrderHandler,
									2);
							sendToast(createOrderHandler,
									3, message);
							if (projectIds.size() <= 0) {
								finish();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						sendMessage(createOrderHandler,
								2);
						sendToast(createOrderHandler, 3,
								"Json parsing failed");
						if (projectIds.size() <= 0) {
							finish();
						}
					}
				}

			}

		};

		return callback;
	}

	private void requestGuidePay() {
		// Posts to the main looper so the SDK is called on the main thread.
		Handler handle = new Handler(this.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				Log.i("efun", "Guide商店开始支付");
				EfunGuideOrderBean order = (EfunGuideOrderBean) bean;
				if(payment!=null){
					// Both branches pass the same arguments and differ only in whether the SDK
					// signs the user in first.
					if (payment.isLogin()) {
						// The pay key depends on isDeveloper, matching the test mode set in
						// onCreate.
						payment.pay(order.getPayKey(BaseEfunGuidestoreActivity.this.isDeveloper()), order.getUserId(),
								order.getProjectId(), order.getAppId(),
								order.getGuideType(), order.getPhoneNumber(),
								order.getEfunOrderId(), order.getPackageName());
					} else {
						payment.Login_to_pay(order.getPayKey(BaseEfunGuidestoreActivity.this.isDeveloper()),
								order.getUserId(), order.getProjectId(),
								order.getAppId(), order.getGuideType(),
								order.getPhoneNumber(), order.getEfunOrderId(),
								order.getPackageName());
					}
				}
			}
 
		};
		handle.sendMessage(handle.obtainMessage());

	}

	public void initPayment() {
		payment.addcallBackListener(new callBackListener() {
			public void signInCallBack(String result) {
				Log.i("efun", "Guide pay signInCallback:" + result);
			}

			public void productsCallBack(String result) {
				Log.i("efun", "Guide pay productsCallBack:" + result);

			}

			public void paymentCallBack(String result) {
				Log.i("efun", "Guide pay paymentCallBack:" + result);
				// An empty or null result closes the activity without showing a toast.
				if (result != null && !"".equals(result)) {
					try {
						JSONObject jb = new JSONObject(result);
 						String resultCode = jb.getString("retCode");
						// Success stores controlCode from the nested data and starts sendStone;
						// any other retCode shows errorMessage and closes.
						if ("0000"
								.equals(resultCode)) {
							Log.i("efun", "储值成功Guide pay paymentCallBack:"
									+ result);
							String data = jb.getString("data");
							// data arrives as a JSON string, so it is parsed a second time.
							JSONObject jbData = new JSONObject(data);
							String controlCode = jbData
									.getString("controlCode");
							EfunGuideMessageBean guideBean = (EfunGuideMessageBean) bean;
							guideBean.setControlCode(controlCode);
							sendStone();

						}else{
							String errorMessage = jb.getString("errorMessage");
							Log.i("efun", "guide储值失败:"+resultCode+"_"+errorMessage);
							Toast.makeText(BaseEfunGuidestoreActivity.this, "Guide:"+errorMessage, Toast.LENGTH_SHORT).show();
							finish();
						}
					} catch (JSONException e) {
						// Parse errors are only logged, and the activity stays open.
						e.printStackTrace();
						Log.e("efun", e.getMessage());
					}
				} else {
					Log.i("efun", "储值失败，json为空Guide pay paymentCallBack:" + result);

					finish();
				}
			}

			public void openCallBack() {
				Log.i("efun", "Guide pay openCallBack");

			}

			public void closeCallBack(String result) {
				Log.i("efun", "Guide pay closeCallBack:" + result);

				// The activity closes whenever the SDK reports its page closed.
				finish();
			}

			public void alertStatusCallBack(String result) {
				Log.i("efun", "Guide pay alertStatusCallBack:" + result);

			}

			public void historyCallBack(String result) {
				Log.i("efun", "Guide pay historyCallBack:" + result);

			}
		});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
 		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Ends true only if every result is granted; an empty result array also counts as granted.
		READ_PHONE_STATE_PERMISSION = true;
		for (int i = 0; i < grantResults.length; i++) {
			if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
				READ_PHONE_STATE_PERMISSION = false;
				break;
			}
		}
		if (!READ_PHONE_STATE_PERMISSION) {
			// Any denial asks the SDK to request the permission again.
			payment.requestREADPermission();
			READ_PHONE_STATE_PERMISSION = false;
		}

	}

 	@Override
	public void onBackPressed() {
		if(payment!=null){
			// When status is true, Back is passed to the SDK page instead of closing the activity.
			if(payment.status()){
				Log.i("efun", "guide pay back");
				payment.pageBack();
			}else{
				Log.i("efun", "guide pay back finish");
				finish();
			}
		}else{
			Log.i("efun", "payment is null,user click back, finish");

			finish();
		}
	}

 	@Override
	public void finish() {
 		// Posts what 2 to each handler that exists before the activity closes.
 		if (createOrderHandler != null) {
			Message msg = new Message();
			msg.what = 2;
			createOrderHandler.sendMessage(msg);
		}
		if (sendStoneHandler != null) {
			Message msg = new Message();
			msg.what = 2;
			sendStoneHandler.sendMessage(msg);
		}
		super.finish();
	}

	public abstract void setGameMessage();

	public abstract boolean isDeveloper();

	/**
	 * Casts bean, so it must run after bean is set; creditId falls back to roleId when it is
	 * missing or empty.
	 */
	protected void setGuideBundle() {
		Bundle b = getIntent().getExtras();
		EfunGuideOrderBean guideBean = (EfunGuideOrderBean) bean;
 		guideBean.setUserId(b
				.getString("userId"));
		guideBean.setCreditId(b
				.getString("creditId"));
		guideBean.setServerCode(b
				.getString("serverCode"));
		guideBean.setRemark(b
				.getString("remark"));
		if(guideBean.getCreditId()==null||"".equals(guideBean.getCreditId())){
			guideBean.setCreditId(b
					.getString("roleId"));
		}
		guideBean.setEfunLevel(b.getString("level"));
		guideBean
				.setRoleName(b.getString("roleName"));
		guideBean.setGameCode(EfunResourceUtil.findStringByName(this,
				"efunGameCode"));
	}

 	
 	/**
 	 * Returns 0 when the marker file Korea/test.xml exists on mounted external storage, and 1
 	 * otherwise, including when an exception is thrown.
 	 */
 	protected int getTestFile(){
		 int type = 1;
         //判断SDcard是否存在
	     boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
         if (sdCardExist) {
         // 需外部存储权限
            String xmlAddress = Environment.getExternalStorageDirectory().toString() + "/Korea/test.xml";
             try {
                File fileCore = new File(xmlAddress);
                // test mode marker file present
 				if (fileCore.exists()) {
 					type = 0;
 					 
                 }
            } catch (Exception e) { }
        }
		 return type;
	 }
}
