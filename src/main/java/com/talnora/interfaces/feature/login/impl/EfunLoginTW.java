package com.talnora.interfaces.feature.login.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.login.IEfunLogin;
import com.talnora.interfaces.feature.track.util.EfunEventMgr;
import com.talnora.os.sdk.callback.MemberCenterListener;
import com.talnora.platform.login.comm.callback.EfunLogoutListener;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunSocialEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;
import com.talnora.tc.entrance.EfunTwuiEntrance;
import com.talnora.tc.modules.base.PageContainerActivity;

/**
 * 繁体 (HT) 市场的登录: TW UI (com.talnora.tc)
 */
public class EfunLoginTW extends EfunBaseProduct implements IEfunLogin {

	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		EfunTwuiEntrance.init(activity);
	}

	@Override
	public void login(Activity activity, EfunLoginEntity entity) {
		EfunTwuiEntrance.login(activity, entity.getEfunLoginCallback());
	}

	@Override
	public void logout(final Activity activity, final EfunLogoutEntity entity) {
		EfunTwuiEntrance.logout(activity, new EfunLogoutListener() {
			@Override
			public void afterLogout() {
				EfunEventMgr.roleEvent(activity, false);
				if (entity != null && entity.getEfunLogoutCallBack() != null)
					entity.getEfunLogoutCallBack().afterLogout();
			}
		});
	}

	/** TW UI 的会员中心: device / 第三方登录的用户绑定 Efun 账号 */
	@Override
	public void efunMemberCenter(Activity activity, EfunMemberCenterEntity entity) {
		Intent intent = new Intent(activity, PageContainerActivity.class);
		intent.putExtra(PageContainerActivity.EXTRA_PAGE, PageContainerActivity.PAGE_THIRD_BIND);
		activity.startActivity(intent);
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
	public void efunCommunity(Activity activity, EfunSocialEntity entity) {
	}

	@Override
	public void efunMessageReadState(Activity activity, MemberCenterListener listener) {
	}

	@Override
	public void bindPhone(Activity activity, EfunBindEntity entity) {
	}
}
