package cn.sybeno.trackingcode.android;

import android.app.Activity;
import android.content.Context;

public class SybeNoTrackingCode {
	
	public final static int POLICY_REAL = 0; //实时上报
	public final static int POLICY_CUSTOM = -1; //自定义上报
	private SybeNoLogic mLogic;
	private static SybeNoTrackingCode sTrackingCode = new SybeNoTrackingCode();
	
	private SybeNoInstrumentation.Callback mCallback = new SybeNoInstrumentation.Callback() {
		
		@Override
		public void onActivityStop(Activity activity) {
			sTrackingCode.mLogic.addMessage(activity,
					SybeNoLogic.MSG_TYPE_APP_STOP, null, null,
					null, null);
		
		}
		
		@Override
		public void onActivityStart(Activity activity) {
			  sTrackingCode.mLogic.addMessage(activity,
		                 SybeNoLogic.MSG_TYPE_APP_START, null, null, null,
		                 null);
		}
	};

	private SybeNoTrackingCode() {
		mLogic = new SybeNoLogic();
	}  
	
	/**
	 * 必须在lauchActivity的onCreate（）方法中使用
	 * @param lauchActivity	启动界面
	 */
	public final static void trackInit(Activity lauchActivity){
		SybeNoInstrumentation.registerLifecycleCallbacks(lauchActivity, sTrackingCode.mCallback);
		
	}
	
	/**
	 * 在每个想追踪的Activity的onCreate(),onResume方法中使用此方法
	 * @param context 当前Activity.this
	 */
	public final static void trackStart(Context context){
		if (context != null && context instanceof Activity) {
			sTrackingCode.mLogic.addMessage(context,
					SybeNoLogic.MSG_TYPE_START, null, null, null,
					null);
		}
	}
	
	/**
	 * 在每个想追踪的Activity的onDestory(),onPause方法中使用此方法
	 * @param context 当前Activity.this
	 */
	public final static void trackStop(Context context){
		if (context != null && context instanceof Activity) {
			sTrackingCode.mLogic.addMessage(context,
					SybeNoLogic.MSG_TYPE_STOP, null, null, null,
					null);
		}
	}
	/**
	 * 自定义事件采集
	 * @param context 采集事件所在的Activity[必须填写]
	 * @param category 类别[必须填写]
	 * @param action 操作[必须填写]
	 */
	public static void trackEvent(Context context, String category, String action) {
		if (context != null && context instanceof Activity) {
			sTrackingCode.mLogic.addMessage(context,
					SybeNoLogic.MSG_TYPE_EVENT, category, action, null,
					null);
		}
	}
	
	/**
	 * 自定义事件采集
	 * @param context 采集事件所在的Activity[必须填写]
	 * @param category 类别[必须填写]
	 * @param action 操作[必须填写]
	 * @param label 标签[可以为空]
	 */
	public static void trackEvent(Context context, String category, String action, String label) {
		if (context != null && context instanceof Activity) {
			sTrackingCode.mLogic.addMessage(context,
					SybeNoLogic.MSG_TYPE_EVENT, category, action, label,
					null);
		}
	}
	
	/**
	 * 自定义事件采集
	 * @param context 采集事件所在的Activity[必须填写]
	 * @param category 类别[必须填写]
	 * @param action 操作[必须填写]
	 * @param label 标签[可以为空]
	 * @param value 价值[大于0]
	 */
	public static void trackEvent(Context context, String category, String action, String label, Number value) {
		if (context != null && context instanceof Activity) {
			sTrackingCode.mLogic.addMessage(context,
					SybeNoLogic.MSG_TYPE_EVENT, category, action, label,
					value);
		}
	}

	/**
	 * 设置追踪消息发送的策略
	 * @param policy 实时发送：SybeNoTrackingCode.POLICY_REAL（推荐）
	 * 				自定义发送：SybeNoTrackingCode.POLICY_CUSTOM
	 * 				定时发送（单位秒）：[policy]
	 */
	public static void setDispatchPolicy(int policy) {
		sTrackingCode.mLogic.setDispatchPolicy(policy, false);
	}

	/**
	 * 设置追踪消息发送的策略
	 * @param policy 实时发送：SybeNoTrackingCode.POLICY_REAL（推荐）
	 * 				自定义发送：SybeNoTrackingCode.POLICY_CUSTOM（推荐）
	 * 				定时发送（单位秒）：[policy]
	 * @param isOnlyWifi true: 仅在wifi下发送 <br> false：在有网络的情况下发送
	 */
	public static void setDispatchPolicy(int policy, boolean isOnlyWifi) {
		sTrackingCode.mLogic.setDispatchPolicy(policy, isOnlyWifi);
	}

	/**
	 * 自定义策略中，真正发送的消息
	 */
	public static void dispatch() {
		sTrackingCode.mLogic.dispatch();
	}
	
	/**
	 * 设置调试模式
	 * @param debug true：输出调试日志
	 */
	public static void setDebugMode(boolean debug) {
		sTrackingCode.mLogic.setDebugMode(debug);
	}

}
