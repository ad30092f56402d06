/*
 * Wraps the AppsFlyer SDK to start tracking and to send purchase, registration, login, retargeting
 * and free-form game events. startTracking reads the dev key and an optional GCM project number
 * from string resources and starts the SDK on the Application; isAppsflyer checks the same dev-key
 * resource. Registration, next-day-login and actionB events check a flag through AFUtil or
 * AFSharedPreferencesUtil before sending through sendTrackingWithEvent, and set that flag so later
 * calls skip the send. Purchase and parameterised game events go straight to trackEvent with no
 * flag.
 */
package com.talnora.ads.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;

import java.util.HashMap;
import java.util.Map;

public class EfunAF {
	
	private static final String TAG="efunAFLog";
	
	private static EfunAF mInstance;
	
	/**AppsFlyer服务器给与的特殊事件*/
	/**用户注册事件*/
	public static final String EVENT_REGISTRATION = "registration";
	/**用户第二日登陆*/
	public static final String EVENT_NEXTDAYLOGIN = "next_day_login";
	/**用户新手引导结束事件*/
	public static final String EVENT_FINISH_GUIDE = "newRole_finishguide";
	/**用户等级以及充值事件*/
	public static final String EVENT_R1 = "rl";
	public static final String EVENT_V1 = "V1";
	public static final String EVENT_V5 = "V5";
	
	/**用户新手引导事件*/
	public static final String EVENT_15M = "15m";
	public static final String EVENT_30M = "30m";
	public static final String EVENT_45M = "45m";

	/** 玩家通过 email 方式注册事件 */
	public static final String AF_EFUN_REGISTER = "af_efun_register";
	/** 玩家通过 thirdparty 第三方账号方式注册事件 */
	public static final String AF_FB_REGISTER = "af_fb_register";
	public static final String AF_MC_REGISTER = "af_mc_register";
	public static final String AF_GOOGLE_REGISTER = "af_google_register";
	public static final String AF_TWITTER_REGISTER = "af_twitter_register";
	public static final String AF_VK_REGISTER = "af_vk_register";
	
	/**这部分为用作再营销定制事件名称*/
	public static final String ACTION_B="actionB";

	/**
	 * Lazily creates the single shared instance under the class lock, so concurrent first calls
	 * still get one object.
	 */
	public static synchronized EfunAF getInstance() {

		if (mInstance == null) {

			mInstance = new EfunAF();
		}

		return mInstance;
	}
	
	/**
	 * 判断是否配置了AppsFlyer的devKey
	 * @param context
	 * @return
	 */
	public boolean isAppsflyer(Context context){
		String efunAppsflyerDevKey = EfunResourceUtil.findStringByName(context, "efunAppsflyerDevKey");
		// TextUtils.isEmpty treats null and "" alike, so a null or blank dev key gives false.
		return !TextUtils.isEmpty(efunAppsflyerDevKey);
	}
	
	public void sendPurchaseEvent(Context context,String productID,String price) {
		EfunLogUtil.logI("efunAFLog", "sendPurchaseEvent==productID:"+productID+"==price:"+price);
		final Map<String, Object> eventValue = new HashMap<String, Object>();
		// The price is stored as the caller's String; content type and currency are fixed for
		// every purchase.
		eventValue.put("af_revenue", price); // 购买收入
		eventValue.put("af_content_type", "category_a"); // 物品的种类，如书籍/饮料
		eventValue.put("af_content_id", productID); // 物品的ID
		eventValue.put("af_currency", "USD"); // 收入币制
		AppsFlyerLib.getInstance().trackEvent(context,"af_purchase", eventValue);
	}
	
	/**
	 * 注册埋点，每种注册类型只发送一次
	 * @param mContext
	 * @param type 注册用户的类型，如邮箱注册
	 */
	public void addRegisterEvent(Context mContext,String type){
		
		if(TextUtils.isEmpty(type)){
			return;
		}
		
		// The flag is keyed by type, so "email" and "fb" each fire once, yet both send the same
		// EVENT_REGISTRATION name.
		boolean flag=AFUtil.getAddRegState(mContext, type);
		
		if(!flag){
			this.sendTrackingWithEvent(mContext,EVENT_REGISTRATION, "");
			// The flag is set only after trackEvent returns, so a call that throws before this
			// line leaves the type unmarked.
			AFUtil.setAddRegState(mContext, type, true);
			EfunLogUtil.logI(TAG,"addRegisterEvent:add success--"+type);
		}else{
			EfunLogUtil.logI(TAG,"addRegisterEvent:has been added--"+type);
		}
	}
	
	/**
	 * 第二日登陆埋点
	 * @param mContext
	 * 逻辑为第一日记录登陆时间，再次进入游戏若是时间大于1天，小于2天，则发送埋点
	 */
	public void addNextDayLoginEvent(Context mContext){
		
		boolean flag=AFUtil.getNextDayLoginState(mContext);
		if(!flag){
			
			long time=AFUtil.getNextDayLoginTime(mContext);
			// Zero means no first-login time is stored yet: the first call only records the time
			// and sends nothing, so the event can fire only on a later call.
			if(time==0){
				AFUtil.setNextDayLoginTime(mContext, System.currentTimeMillis());
				EfunLogUtil.logI(TAG,"addNextDayLoginEvent:first save time success");
			}else{
				EfunLogUtil.logI(TAG,"addNextDayLoginEvent:time="+time);
				if(AFUtil.isTimeSatisfy(mContext, time)){
					this.sendTrackingWithEvent(mContext,EVENT_NEXTDAYLOGIN, "");
					// Once sent, this flag makes every later call skip the time check.
					AFUtil.setNextDayLoginState(mContext, true);
					EfunLogUtil.logI(TAG,"addNextDayLoginEvent:add success");
				}else{
					EfunLogUtil.logI(TAG,"addNextDayLoginEvent:time not satisfy");
				}
			}
		}else{
			EfunLogUtil.logI(TAG,"addNextDayLoginEvent:has been added");
		}
		
	}

	
	/**
	 * @deprecated 游戏内部事件埋点，请使用带事件参数的新接口
	 * @param mContext
	 * @param event
	 */
	@Deprecated
	public void addGameTrackingEvent(Context mContext, String event) {
		if (!TextUtils.isEmpty(event)) {
			this.sendTrackingWithEvent(mContext,event, "");
		} else {
			try {
				throw new NullPointerException();
			} catch (Exception e) {
				EfunLogUtil.logE(TAG + "event value is null");
			}
		}
	}
	
	/**
	 * 游戏内部事件埋点，这个主要用作可控的事件埋点
	 * @param mContext
	 * @param eventName 事件名
	 * @param map 事件参数
	 */
	public void addGameTrackingEvent(Context mContext, String eventName,Map<String,Object> map) {
		if (!TextUtils.isEmpty(eventName)) {
			// The caller's map is passed unchanged, unlike sendTrackingWithEvent, which builds its
			// own one-entry map.
			AppsFlyerLib.getInstance().trackEvent(mContext,eventName, map);
		} else {
			try {
				throw new NullPointerException();
			} catch (Exception e) {
				EfunLogUtil.logE(TAG + "event name is null");
			}
		}
	}
	
	/**
	 * 针对AppsFlyer服务器的埋点
	 * @param mContext
	 * @param eventName
	 * @param eventValue
	 */
	private void sendTrackingWithEvent(Context mContext,
			String eventName, String eventValue) {
		Map<String, Object> eventValueMap = new HashMap<String, Object>();
		// The event name doubles as the only key, e.g. "registration" maps to "".
		eventValueMap.put(eventName, eventValue);
		AppsFlyerLib.getInstance().trackEvent(mContext,eventName, eventValueMap);
		EfunLogUtil.logI(TAG,"sendTrackingWithEvent:has been complete");
	}
	
	/**
	 * 再营销定制埋点，只发送一次
	 * @param mContext
	 */
	public void addReTortTrackingEvent(Context mContext){
		
		String event=AFSharedPreferencesUtil.getInstance(mContext).getStringSp(ACTION_B);
		
		
		// ACTION_B is stored under its own name as the value, so any non-empty stored string means
		// the event was already handled.
		if(TextUtils.isEmpty(event)){
			EfunLogUtil.logI(TAG,"addReTortTrackingEvent");
			// The flag is written before the send, so a send that fails is not retried on a later
			// call.
			AFSharedPreferencesUtil.getInstance(mContext).setStringSp(ACTION_B, ACTION_B);
			
			this.sendTrackingWithEvent(mContext, ACTION_B, "");
		}
	}
	
	public void startTracking(Context mContext){
		
		String gcmProjectNumber=EfunResourceUtil.findStringByName(mContext, "efunGcmProjectNumber");
		if(!TextUtils.isEmpty(gcmProjectNumber)){
			// The GCM project number is registered before startTracking runs, and only when the
			// resource is non-empty.
			AppsFlyerLib.getInstance().setGCMProjectNumber(mContext,gcmProjectNumber);
			EfunLogUtil.logI(TAG, "efunGcmProjectNumber:"+gcmProjectNumber);
		}
		
		String appFlyerDevKey=EfunResourceUtil.findStringByName(mContext, "efunAppsflyerDevKey");
		if (mContext != null && !TextUtils.isEmpty(appFlyerDevKey)) {
			Application app=null;
			// Activity and Service expose getApplication directly; any other context is used only
			// if its application context is an Application, and if none matches, tracking is not
			// started.
			if (mContext instanceof Activity) {
				app = ((Activity) mContext).getApplication();
			}else if(mContext instanceof Service){
				app = ((Service) mContext).getApplication();
			}else if(mContext.getApplicationContext() instanceof Application){
				app = (Application) mContext.getApplicationContext();
			}
			if (app != null) {
				// The Android ID is handed to the SDK before tracking starts.
				AppsFlyerLib.getInstance().setAndroidIdData(EfunLocalUtil.getLocalAndroidId(mContext));
				AppsFlyerLib.getInstance().startTracking(app, appFlyerDevKey);
			}
		}
	}
}
