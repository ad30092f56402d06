package com.talnora.interfaces.feature.login.impl;

import android.app.Activity;

import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.login.IEfunLogin;
import com.talnora.interfaces.feature.track.util.EfunEventMgr;
import com.talnora.os.jp.entrance.login.EfunLoginPlatform;
import com.talnora.os.sdk.callback.MemberCenterListener;
import com.talnora.os.sdk.listeners.JPEventListener;
import com.talnora.platform.login.comm.callback.EfunLogoutListener;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunSocialEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;

/**
 * jp包的代码: 日本登录界面, 注册/登录事件交给 JPEventListener
 */
public class EfunLoginJP extends EfunBaseProduct implements IEfunLogin {

	@Override
	public void login(Activity context, EfunLoginEntity entity) {
		EfunLoginPlatform.getInstance().login(context, entity.getEfunLoginCallback(), new JPEventListener());
	}

	@Override
	public void logout(final Activity activity, final EfunLogoutEntity entity) {
		EfunLoginPlatform.getInstance().logout(activity, new EfunLogoutListener() {
			@Override
			public void afterLogout() {
				EfunEventMgr.roleEvent(activity, false);
				if (entity != null && entity.getEfunLogoutCallBack() != null)
					entity.getEfunLogoutCallBack().afterLogout();
			}
		});
	}

	@Override
	public void systemSetting(Activity activity, EfunSettingEntity entity) {
	}

	@Override
	public void restartGame(Activity activity, EfunLoginEntity entity) {
	}

	@Override
	public void generateThirdAlias(Activity activity) {
	}

	@Override
	public void unBindAccount(Activity activity, EfunUnbindAccountEntity entity) {
	}

	@Override
	public void efunMemberCenter(Activity activity, EfunMemberCenterEntity entity) {
	}

	@Override
	public void efunCommunity(Activity activity, EfunSocialEntity entity) {
	}

	@Override
	public void efunMessageReadState(Activity activity, MemberCenterListener listener) {
	}

	@Override
	public void bindPhone(Activity activity, EfunBindEntity entity) {
	}
}
