/*
 * Reports login and registration outcomes to ad-attribution and push services, with each call
 * gated by a config check on the Context. A login queues AppsFlyer and Adjust next-day login
 * events. A registration, with or without extra parameters, goes through register(), which logs
 * Facebook, Adjust and AppsFlyer registration events and picks the AppsFlyer event name from the
 * login type code. Every public path ends by binding the saved login's user id to push when
 * Firebase is enabled.
 */
package com.talnora.os.sdk.listeners;

import android.content.Context;

import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.ads.appsflyer.EfunAF;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.feature.push.EfunPush;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.os.ads.EfunAdsEntrance;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.sdk.entrance.entity.EfunPushEntity;

import java.util.HashMap;

public class GBEventListener extends EventListener {
	@Override
	public void loginEvent(Context context, int loginType) {
		EfunLogUtil.logI("efunalex", "login event:" + loginType);

		/** AppsFlyer次日登录 */
		if (!EfunConfigUtil.hasChannelAdverstingId(context) && EfunConfigUtil.isAppsflyer(context)) {
			EfunAF.getInstance().addNextDayLoginEvent(context);
		}

		// AppsFlyer above is skipped when a channel advertising id exists, but Adjust is gated
		// only on its own config flag.
		if (EfunConfigUtil.isAdjust(context)) {
			EfunAdjustProxy.getInstance().addNextDayLoginEvent(context);
		}
		efunLoginFirebase(context);
	}

	@Override
	public void registerEvent(Context context, int loginType) {
		EfunLogUtil.logI("efunalex", "register event:" + loginType);
		// An empty map means the Adjust registration event carries no custom parameters.
		register(context, loginType, new HashMap<String, String>());
		efunLoginFirebase(context);
	}

	private void register(Context context, int eventName, HashMap<String, String> eventParam) {
		/** facebook 注册 */
		if (!EfunConfigUtil.hasChannelAdverstingId(context) && EfunConfigUtil.isFbEvent(context)) {
			EfunAdsEntrance.getInstance(context).efunFbLogRegistrationEvent(context, "efun");
		}

		/** Adjust 注册 */
		if (EfunConfigUtil.isAdjust(context)) {
			EfunAdjustProxy.getInstance().addNextDayLoginEvent(context);
			EfunAdjustProxy.getInstance().adjustEventTrackingWithParams(context, "registration", eventParam);
		}

		/** AppsFlyer注册 */
		if (!EfunConfigUtil.hasChannelAdverstingId(context) && EfunConfigUtil.isAppsflyer(context)) {
			EfunAF.getInstance().addNextDayLoginEvent(context);
			// Only codes 1, 3 and 10 map to an AppsFlyer registration event. Type 3, for example,
			// sends af_fb_register. Any other type still sends the next-day login event above but
			// no registration event.
			switch (eventName) {
			case 1:
				EfunAF.getInstance().addRegisterEvent(context, "af_mc_register");
				break;
			case 3:
				EfunAF.getInstance().addRegisterEvent(context, "af_fb_register");
				break;
			case 10:
				EfunAF.getInstance().addRegisterEvent(context, "af_efun_register");
				break;
			}
		}
	}

	/**
	 * Works like registerEvent but lets the caller attach parameters, which go only to the Adjust
	 * registration event. eventName is the login type code that register() matches.
	 */
	public void registerEventWithParams(Context context, int eventName, HashMap<String, String> eventParam) {
		EfunLogUtil.logI("efun", "register event:" + eventName);
		register(context, eventName, eventParam);
		efunLoginFirebase(context);
	}

	/***
	 * 调用云推送服务中的绑定账号法方法
	 * @param context
	 */
	private void efunLoginFirebase(Context context) {
		if(EfunConfigUtil.isFirebase(context)){
			// 绑定当前服务
			String loginResult = EfunLoginHelper.fetchLoginReponse(context);
			// When the stored login response parses to null, no user is bound to push.
			LoginParameters loginParameters = EfunLoginHelper.paresLoginResult(loginResult);
			if (null != loginParameters){
				// The push entity carries the app platform as its store and the user id turned
				// into text by string concatenation.
				EfunPushEntity efunPushEntity = new EfunPushEntity.BuildLogin()
						.setStore(EfunResConfiguration.getAppPlatform(context))
						.setUserId(loginParameters.getUserId() + "").build();
				EfunPush push = new EfunPush();
				push.onLogin(context, efunPushEntity);
			}
		}
	}
}
