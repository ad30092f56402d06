/*
 * Opens the Japan customer-service screen by passing the entity's server code, server name, role
 * id and role name to EfunJpUiEntrance as a string map. The platform show, hide, resume and
 * destroy calls and the FAQ call do nothing.
 */
package com.talnora.interfaces.feature.platform.impl;

import android.app.Activity;

import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.platform.IEfunPlatform;
import com.talnora.os.jp.entrance.login.EfunJpUiEntrance;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunFaqEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;

import java.util.HashMap;
import java.util.Map;

public class EfunPlatformJP extends EfunBaseProduct implements IEfunPlatform {
	
	@Override
	public void customerService(Activity act, EfunCustomerServiceEntity entity) {
		// The keys here are serverCode and serverName, not the uid and serverId keys the global
		// variant uses, and no login sign or timestamp is sent.
		Map<String, String> maps = new HashMap<>();
		maps.put("serverCode",entity.getServerCode());
		maps.put("serverName",entity.getServerName());
		maps.put("roleId",entity.getRoleId());
		maps.put("roleName",entity.getRoleName());
		EfunJpUiEntrance.openCsFragment(act, maps);
	}

	@Override
	public void showPlatform(Activity act, EfunPlatformEntity params) { }

	@Override
	public void hidePlatform(Activity act) { }

	@Override
	public void resumePlatform(Activity act) { }

	@Override
	public void destroyPlatform(Activity act) { }

	@Override
	public void customerServiceFaq(Activity act, EfunFaqEntity params) { }
}
