/*
 * Runs the Taiwan floating platform and customer-service screens. showPlatform sets up Google Pay
 * for the current role, then starts the PlatformManager singleton. It passes a PlatformEntity that
 * mixes caller role data with the login sign, timestamp and type read from EfunTwuiEntrance.
 * Afterwards the Activity lifecycle callbacks drive the platform: onPause and onStop pause it,
 * onResume resumes it and onDestroy destroys it, each after the superclass handler runs. Customer
 * service builds an EfunCustomerServiceBean from the entity, and the FAQ call does nothing.
 */
package com.talnora.interfaces.feature.platform.impl;

import android.app.Activity;
import android.content.Intent;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.googlepay.EfunGooglePay;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.platform.IEfunPlatform;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunFaqEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.tc.bean.EfunCustomerServiceBean;
import com.talnora.tc.entrance.EfunTwuiEntrance;
import com.talnora.tc.util.EfunHelper;
import com.meldaro.twplatform.entrance.PlatformEntity;
import com.meldaro.twplatform.entrance.PlatformManager;

public class EfunPlatformTW extends EfunBaseProduct implements IEfunPlatform {
	
	@Override
	public void customerService(Activity act, EfunCustomerServiceEntity params) {
		EfunCustomerServiceBean bean = new EfunCustomerServiceBean();
		bean.setEfunRoleId(params.getRoleId());
		bean.setEfunUserId(params.getUserId());
		bean.setEfunServerCode(params.getServerCode());
		bean.setEfunRoleName(params.getRoleName());
		bean.setEfunViplvl(params.getVipLevel());
		EfunTwuiEntrance.startCustomerService(act,bean);
	}

	@Override
	public void showPlatform(Activity act, EfunPlatformEntity params) {
		String uid = params.getUserId();
		EfunTwuiEntrance.getAccount(act);
		String serverCode = params.getServerCode();
		String roleId = params.getRoleId();
		String loginType = EfunTwuiEntrance.getLoginType(act);
		String levelInfo = params.getRoleLevel();
		// The login timestamp, sign and type come from EfunTwuiEntrance state for this activity,
		// so they hold whatever the last login stored there.
		String timestamp = EfunTwuiEntrance.getLoginTimeStamp(act);
		String sign = EfunTwuiEntrance.getLoginSign(act);
		String roleName = params.getRoleName();
		String remark = params.getRemark();
		
		EfunLogUtil.logI("setUpGooglePay---->uid:" + uid + " serverCode:" + serverCode + " roleId:" + roleId);
		// Google Pay gets the same uid, server code, role id and level before the platform starts,
		// so both receive matching role data.
		EfunGooglePay.setUpGooglePay(act, uid, "", serverCode, roleId, roleName, levelInfo);
		//MSDK平台
		PlatformEntity platform = new PlatformEntity();
		platform.setRoleId(roleId);
		platform.setEfunLevel(levelInfo);
		platform.setGameCode(EfunResConfiguration.getGameCode(act));
		platform.setPayFrom("efun");
		platform.setRemark(remark);
		platform.setServerCode(serverCode);
		platform.setSign(sign);
		platform.setTimestamp(timestamp);
		platform.setUid(uid);
		platform.setPlatformType(EfunResConfiguration.getAppPlatform(act));
		platform.setLoginType(loginType);
		// The boolean from isFullScreen is sent as the string "true" or "false".
		platform.setIsNeedSetting(EfunHelper.isFullScreen(act)+"");
		platform.setLanguage(EfunResConfiguration.getSDKLanguage(act));
		PlatformManager.getInstance().startPlatform(act, platform);
	}

	@Override
	public void hidePlatform(Activity act) {
		PlatformManager.getInstance().pause(act);
	}

	@Override
	public void resumePlatform(Activity act) {
		PlatformManager.getInstance().resume(act);
	}

	@Override
	public void destroyPlatform(Activity act) {
		PlatformManager.getInstance().destroyPlatform(act);
	}

	@Override
	public void customerServiceFaq(Activity act, EfunFaqEntity params) { }

	@Override
	public void onStop(Activity act) {
		super.onStop(act);
		// This is the same pause call that hidePlatform makes, so a pause followed by a stop
		// pauses the platform twice.
		PlatformManager.getInstance().pause(act);
	}

	@Override
	public void onResume(Activity act) {
		super.onResume(act);
		resumePlatform(act);
	}

	@Override
	public void onPause(Activity act) {
		super.onPause(act);
		hidePlatform(act);
	}

	@Override
	public void onDestroy(Activity act) {
		super.onDestroy(act);
		// super.onDestroy runs before the platform is torn down, matching the order of the other
		// lifecycle overrides.
		destroyPlatform(act);
	}

	@Override
	public void onActivityResult(Activity act, int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(act, requestCode, resultCode, data);
	}

}
