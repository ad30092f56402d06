/*
 * Runs one order request on a worker thread. It first checks a shared EfunThreadLocal flag, then
 * notifies the callback and sends the bean through either the create-order or the payment request,
 * chosen by isCreateOrder. The result string goes back to the callback, or null if any exception
 * is thrown.
 */
package com.talnora.guide.thread;

import android.util.Log;

import com.talnora.guide.bean.EfunGuideOrderBean;
import com.talnora.guide.callback.EfunGuideRequestCallback;
import com.talnora.guide.request.EfunBaseGuideRequest;
import com.talnora.guide.request.EfunGuideCreateOrder;
import com.talnora.guide.request.EfunGuidePayment;

/**
 * 该类用于开启线程并执行网络请求<br>
 * 构造器中需要传递一个请求地址和一个javabean<br>
 * 根据javabean中转化出参数Map来传递请求<br>
 * 具体的传递由{@link EfunGuideCreateOrder}类实现
 * */
public class EfunGuideThread implements Runnable {
	private String url;
	private EfunGuideOrderBean bean;
	private boolean isCreateOrder;
	private EfunGuideRequestCallback callback;
	/**
	 * @param url			请求地址
	 * @param bean			javabean实体
	 * @param callback		线程请求完成后的回调对象
	 * @param isCreateOrder true为创单流程,false为请求流程(付款流程)
	 * **/
	public EfunGuideThread(String url , EfunGuideOrderBean bean , EfunGuideRequestCallback callback , boolean isCreateOrder) {
		this.url = url;
		this.bean = bean;
		this.callback = callback;
		this.isCreateOrder = isCreateOrder;
	}
	@Override
	public void run() {
		//最开始线程要检查是否要直接就关闭
		boolean isRunning = EfunThreadLocal.getThreadLocal().isRunning(EfunThreadLocal.ReadBeforeWrite, true);
		// A true result from the shared check ends the run here, before either callback method is
		// called.
		if (isRunning) {
			Log.i("efun", "线程未被关闭");
			return;
		} else {
			Log.i("efun", "线程开始启动");
		}
		
		callback.beforeRequstInThread();
		try {
			EfunBaseGuideRequest request;
			// True selects the create-order request and false the payment request; both are used
			// through the same requestService call.
			if (isCreateOrder) {
				request = new EfunGuideCreateOrder();
			} else {
				request = new EfunGuidePayment();
			}
			String result = request.requestService(url, bean);
			Log.i("efun", "线程运行中，创单结果:"+result);
			// When isDismiss reports true, the result is only logged: the flag is not written back
			// and the callback receives nothing.
			if (!callback.isDismiss(true)) {
				Log.i("efun", "进度框未被关闭");
				EfunThreadLocal.getThreadLocal().isRunning(EfunThreadLocal.WriteBeforeRead, false);
				callback.afterRequestInThread(result);
			} else {
				Log.i("efun", "进度框已经被关闭了");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("efun", String.valueOf(e.getMessage()));
			// After any exception the flag is written back with false and null is delivered, so a
			// null result means the request failed.
			EfunThreadLocal.getThreadLocal().isRunning(EfunThreadLocal.WriteBeforeRead, false);
			callback.afterRequestInThread(null);
		}
	}
}
