/*
 * Maps the platform's user operations onto the GardaTro SDK. Login, logout, account switching and
 * the floating menu are forwarded to the SDK singleton, while role and report calls answer their
 * own callbacks at once with code 1000. Login and logout outcomes arrive later through
 * WrapperCallBack, which reads the static userListener set here. So setUserListener must be called
 * before the SDK reports a login or logout.
 */
package com.bririrex.game.gardatro;

import java.util.Iterator;

import android.app.Activity;
import android.os.Bundle;

import com.gardatro.sdk.GardaTroGameSDK;
import com.bririrex.game.interf.SGCallBackInf;
import com.bririrex.game.interf.SGQQInter;
import com.bririrex.game.interf.SGUserListenerInf;
import com.bririrex.game.interf.SGUserManagerInf;
import com.bririrex.game.model.InterType;
import com.bririrex.game.model.SGResult;
import com.bririrex.game.model.SGRoleParam;
import com.bririrex.game.utils.SGLog;
import com.bririrex.sdk.utils.SGToast;

/**
 * 用户管理器:登录、登出、切换账号、角色管理,扩展接口
 */
public class GARDATROUserManagerImpl implements SGQQInter,
		SGUserManagerInf {
	
	
	/**
	 * Static so that WrapperCallBack can reach it without an instance; it holds whichever listener
	 * was passed to setUserListener last.
	 */
	public static SGUserListenerInf userListener; // SDK监听

	private static GARDATROUserManagerImpl instance = null;

	public static GARDATROUserManagerImpl getInstance() {
		if (instance == null)
			instance = new GARDATROUserManagerImpl();
		return instance;
	}

	public GARDATROUserManagerImpl() {
	}

	@Override
	public void setUserListener(Activity context, SGUserListenerInf listener) {
		userListener = listener;
	}

	@Override
	public void submitExtendData(Activity activity, Bundle data) {
		
	}
	
	@Override
	public void login(Activity activity, Bundle data) {
		GardaTroGameSDK.getInstance().login(activity);
	}

	@Override
	public void logout(Activity activity, Bundle data) {
		GardaTroGameSDK.getInstance().logout(activity);
	}

	@Override
	public void userCenter(Activity activity) {
	}

	@Override
	public boolean isSupportChangeAccount() {
		return true;
	}

	@Override
	public void changeAccount(Activity activity, Bundle data) {
		// Switching logs out and then starts a new login straight away; any results arrive
		// separately through the callback registered at SDK init.
		GardaTroGameSDK.getInstance().logout(activity);
		GardaTroGameSDK.getInstance().login(activity);
	}

	@Override
	public boolean isHasUserCenter() {
		return false;
	}

	@Override
	public void roleCreate(Activity activity, SGRoleParam param) {
		// param must be non-null. Only its callback, if set, is answered with code 1000, and
		// nothing is sent to the SDK.
		if (param.getCallBack() != null) {
			param.getCallBack().onCreate(SGResult.withCode(1000));
		}
	}

	@Override
	public void roleUpgrade(Activity activity, SGRoleParam param) {
		if (param.getCallBack() != null) {
			param.getCallBack().onUpgrade(SGResult.withCode(1000));
		}
	}

	@Override
	public void reportOptData(Activity activity, SGRoleParam param) {
		if (param.getReportDataBack() != null) {
			param.getReportDataBack().onCallBack(SGResult.withCode(1000));
		}
	}

	@Override
	public void handle(Activity activity, InterType type, Bundle data,
			SGCallBackInf callback) {
		// A null activity or type makes this a no-op. Otherwise the bundle's entries are logged as
		// key:value pairs, so a bundle holding a=1 logs "a:1; ", and a toast reports the type's
		// name as connected.
		if(activity != null && type != null){
			if(data != null && data.size() > 0){
				StringBuilder builder = new StringBuilder();
				Iterator<String> kIterator = data.keySet().iterator();
				String key;
				while (kIterator.hasNext()) {
					key = kIterator.next();
					builder.append(key).append(":").append(data.get(key)).append("; ");
				}
				
				SGLog.i(builder.toString());
			}
			
			SGToast.showMessage(activity, type.getName() + "功能已接入");
		}

	}

	@Override
	public void showFloatMenu(Activity activity) {
		GardaTroGameSDK.getInstance().showFloat(activity);
	}

	@Override
	public void hideFloatMenu(Activity activity) {
		GardaTroGameSDK.getInstance().hideFloat(activity);
	}

}
