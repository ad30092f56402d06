package com.talnora.ads.sybeno;

import android.app.Activity;

import cn.sybeno.trackingcode.android.SybeNoTrackingCode;

/**
 * SybeNo 数据统计，工具类
 * 
 */
public class SybeNoUtil
	{
		public static final String				IAP					= "iap";
		public static final String				REGISTER			= "register";
		public static final String				LA					= "la";
		public static final String				INSTALL				= "install";
		public static final String				APPLAUNCHES			= "APPLAUNCHES";


		private SybeNoUtil()
		{
		};

		/**
		 * SybeNoUtil
		 */
		private static SybeNoUtil	instance	= new SybeNoUtil();

		/**
		 * 获取 SybeNoUtil
		 * 
		 * @return SybeNoUtil 实例
		 */
		public static SybeNoUtil getInstance()
		{
			return instance;
		}
		
		
		/**
		 * 初始化 SybeNo SDK
		 * 
		 * @param activity
		 */
		public void onCreate(Activity activity, boolean isDebuage)
		{
			// Init runs first; debug mode and the dispatch policy are then set on every call, the
			// policy always POLICY_REAL whatever isDebuage is.
			SybeNoTrackingCode.trackInit(activity); // Perform: SybeNoSDK初始化代码
			SybeNoTrackingCode.setDebugMode(isDebuage); // Perform: SybeNoSDK测试设置
			SybeNoTrackingCode.setDispatchPolicy(SybeNoTrackingCode.POLICY_REAL); // Perform: SybeNoSDK设置打点发送方式
		}

		/**
		 * Pairs with onPause: call both from the matching Activity callbacks.
		 */
		public void onResume(Activity activity)
		{
			SybeNoTrackingCode.trackStart(activity);
		}

		public void onPause(Activity activity)
		{
			SybeNoTrackingCode.trackStop(activity);
		}

		/**
		 * 付款事件
		 * 
		 * @param activity
		 * @param userName
		 *        用户名（或者用户ID）
		 * @param paymentId
		 *        付款ID
		 * @param money
		 *        付款金额
		 */
		public void paymentEvent(Activity activity, String userName,
				String paymentId, Number money)
		{
			// The literal matches IAP; money is passed to the SDK as given.
			SybeNoTrackingCode.trackEvent(activity, userName, "iap", paymentId,
					money);
		}
		
		/**
		 * 自定义事件
		 * @param activity
		 * @param userName 用户名
		 * @param eventName 事件名
		 */
		public void trackEvent(final Activity activity, String userName,
				String eventName)
		{
			this.trackEvent(activity, userName, eventName, null);
		}
		
		/**
		 * 自定义事件
		 * @param activity
		 * @param userName 用户名
		 * @param eventName 事件名
		 * @param channel 渠道
		 */
		public void trackEvent(final Activity activity, String userName,
				String eventName, String channel)
		{
			// Null and empty channel both take the overload without a channel, so an empty string
			// never reaches the SDK as one.
			if (channel == null || "".equals(channel))
			{
				SybeNoTrackingCode.trackEvent(activity, userName, eventName);
			} else
			{
				SybeNoTrackingCode.trackEvent(activity, userName,
						eventName, channel);
			}
		}
	}
