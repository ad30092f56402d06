/*
 * Base for callbacks around one guide request. The request thread calls beforeRequstInThread and
 * afterRequestInThread, which reset or set a dismissed flag and then call the subclass hooks.
 * isDismiss either reads that flag or marks it dismissed, which also clears the global running
 * state and fires the after hook. Helpers post Handler messages.
 */
package com.talnora.guide.callback;

import android.os.Handler;
import android.os.Message;

import com.talnora.guide.thread.EfunThreadLocal;

/**
 * 创单流程完成的回调接口,如果在调用创单参数中没有设置,则默认不回调<br>
 * 每当请求之外的子线程需要将线程数据传出来，都应该滴啊用该类，以确保线程在未关闭的情况下才能进行后续操作<br>
 * 同时当前请求对该线程的关闭依赖于当前类的{@link isDismiss}参数<br>
 * 一般情况下，如果当前线程只是在请求完成的前后依赖于{@link isDismiss}参数，那么便无需在线程层面进行引用<br>
 * 当前抽象类中提供了一些发送message的方法，可以直接调用。
 * */
public abstract class EfunGuideRequestCallback {
	/**
	 * Reset to false before each request. Set true once the after hook fires or the dialog is
	 * dismissed.
	 */
	protected boolean isDismiss = false;//进度框是否被关闭,true代表已经销毁了,线程也已经被关闭了
	
	public void beforeRequstInThread() {
		this.isDismiss = false;
		beforeRequest();
	}
	public void afterRequestInThread(String result) {
		isDismiss = true;
		afterRequest(result);
	}
	public abstract void beforeRequest();
	public abstract void afterRequest(String result);
	
	/**
	 * 获取进度框是否被关闭的boolean参数
	 * @param isRead true = 读取当前该参数,false = 将该参数设置为true
	 * 只有读取到false才能进行后续线程载体的创建操作
	 * */
	public synchronized boolean isDismiss(boolean isRead) {
		if (isRead) {
			return isDismiss;
		} else {
			// On the write path the flag is set before the check, so the branch below runs on
			// every call with false.
			isDismiss = true;
			if (isDismiss) {
				// Clears the shared running flag, so a later worker thread can claim it, then
				// reports "dialogFinish" to afterRequest.
				EfunThreadLocal.getThreadLocal().isRunning(EfunThreadLocal.WriteBeforeRead, false);
				afterRequestInThread("dialogFinish");
			}
			return isDismiss;
		}
	}
	
	/**
	 * 发送消息，用来关闭或展示中间的dialog
	 * @param handler
	 * @param what
	 */
	public void sendMessage(Handler handler,int what){
		// obtainMessage binds the message to this handler, so it is delivered on that handler's
		// thread, and what selects the action.
		Message msg = handler.obtainMessage();
		msg.what = what;
		handler.sendMessage(msg);
	}
	/**
	 * 发送Toast信息
	 * @param handler
	 * @param what
	 * @param info
	 */
	public void sendToast(Handler handler,int what , String info) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		// obj carries the text for the handler to display.
		msg.obj = info;
		handler.sendMessage(msg);
	}
}
