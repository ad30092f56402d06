/*
 * Reacts to KrUiCallback callbacks by their code, ignoring every other code. Code 5 binds the
 * stored login to push. Code 3 binds push, then reports a registration event to Facebook, Adjust
 * and Firebase as config flags allow. Push binding parses the stored login response and passes its
 * user id and app platform to EfunPush.onLogin.
 */
package com.talnora.os.sdk.listeners;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.interfaces.feature.push.EfunPush;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.kr.adsutil.thirdads.FirebaseUtil;
import com.talnora.krui.callback.KrUiCallback;
import com.talnora.os.ads.EfunAdsEntrance;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.sdk.entrance.entity.EfunPushEntity;

public class KrEventListener implements KrUiCallback {

	/**
	 * Kept for code 5, which binds push with this activity rather than the callback's own
	 * argument.
	 */
	private Activity activity;

	public KrEventListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallback(Activity context, int code, Object data) {
		if (code == 5) {
			efunLoginFirebase(activity);
		} else if (code == 3) {// 注册成功
			efunLoginFirebase(context);

			// The Facebook registration event is sent only when no channel advertising id exists
			// and Facebook events are enabled.
			if (!EfunConfigUtil.hasChannelAdverstingId(context) && EfunConfigUtil.isFbEvent(context)) {
				EfunAdsEntrance.getInstance(context).efunFbLogRegistrationEvent(context, "efun");
			}

			if (EfunConfigUtil.isAdjust(context)) {
				EfunAdjustProxy.getInstance().addNextDayLoginEvent(context);
				EfunAdjustProxy.getInstance().adjustEventTracking(context, "registration");
			}
			FirebaseUtil.trackingWithEvent(context, "registration", "registration", "", "", "", "", "", null);

			Log.i("efun", "事件监听回调  注册成功");
		}
	}

	/***
	 * 调用云推送服务中的绑定账号法方法
	 * @param context
	 */
	private void efunLoginFirebase(Context context) {
		// 绑定当前服务
		String loginResult = EfunLoginHelper.fetchLoginReponse(context);
		LoginParameters loginParameters = EfunLoginHelper.paresLoginResult(loginResult);
		// A null result means no parsable stored login, so push binding is skipped.
		if (null != loginParameters){
			EfunPushEntity efunPushEntity = new EfunPushEntity.BuildLogin()
					.setStore(EfunResConfiguration.getAppPlatform(context))
					.setUserId(loginParameters.getUserId() + "").build();
			EfunPush push = new EfunPush();
			push.onLogin(context, efunPushEntity);
		}
	}
}
