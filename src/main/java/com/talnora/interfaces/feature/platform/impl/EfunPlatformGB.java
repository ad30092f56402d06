/*
 * Opens the global customer-service and FAQ screens, each built from one string map of login
 * credentials, game settings and role details. Both customerService and customerServiceFaq read
 * the stored login response through EfunLoginHelper and copy its sign, timestamp and user id into
 * the map. Each of these defaults to an empty string when no login result parses. The two differ
 * in where role data comes from: customerService takes it from the caller's entity, while the FAQ
 * path reads the shared EfunDataCenter singleton. The show, hide, resume and destroy platform
 * calls do nothing here.
 */
package com.talnora.interfaces.feature.platform.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.common.EfunDataCenter;
import com.talnora.interfaces.feature.platform.IEfunPlatform;
import com.talnora.os.global.cs.entrance.EfunGlobalCsManager;
import com.talnora.os.global.faq.callback.FaqFinishCallback;
import com.talnora.os.global.faq.entrance.EfunGlobalFaqManager;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.sdk.callback.EfunFaqCallback;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunFaqEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;

import java.util.HashMap;

public class EfunPlatformGB extends EfunBaseProduct implements IEfunPlatform {

	@Override
	public void customerService(Activity act, EfunCustomerServiceEntity params) {
		HashMap<String, String> map = new HashMap<String, String>();
		String sign = "";
		String timestamp = "";
		String userId = "";
		// A null parse result leaves sign and timestamp as empty strings, and they go into the map
		// that way.
		LoginParameters parameters = EfunLoginHelper.paresLoginResult(EfunLoginHelper.fetchLoginReponse(act));
		if(parameters!=null) {
			sign = parameters.getSign();
			timestamp = parameters.getTimestamp()+"";
			userId = parameters.getUserId()+"";
		}
		// Falls back to the user id held in EfunDataCenter when no login result gave one or it
		// came back as -1. For example, a parsed id of -1 becomes the string "-1" above and is
		// replaced here.
		if(TextUtils.isEmpty(userId) || userId.equals("-1")){
			userId = EfunDataCenter.getInstance().getUserId();
		}

		map.put("uid", userId);
		map.put("sign",sign);
		map.put("timestamp",timestamp);
		map.put("gameCode", EfunResConfiguration.getGameCode(act));
		map.put("language", EfunResConfiguration.getSDKLanguage(act));
		map.put("roleName", params.getRoleName());
		map.put("roleId", params.getRoleId());
		map.put("serverName", params.getServerName());
		map.put("serverId", params.getServerCode());
		map.put("roleLevel", params.getRoleLevel());

		EfunGlobalCsManager.startCustomerServiceSystem(act, map);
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
	public void customerServiceFaq(final Activity act, final EfunFaqEntity entity) {
		HashMap<String, String> map = new HashMap<String, String>();
		String sign = "";
		String timestamp = "";
		String userId = "";
		LoginParameters parameters = EfunLoginHelper.paresLoginResult(EfunLoginHelper.fetchLoginReponse(act));
		if(parameters!=null) {
			sign = parameters.getSign();
			timestamp = parameters.getTimestamp()+"";
			userId = parameters.getUserId()+"";
		}
		// Unlike customerService, this path has no EfunDataCenter fallback, so uid stays empty
		// when no login result was parsed.
		map.put("uid", userId);
		map.put("sign",sign);
		map.put("timestamp",timestamp);
		map.put("gameCode", EfunResConfiguration.getGameCode(act));
		map.put("language", EfunResConfiguration.getSDKLanguage(act));
		// Role and server fields come from the EfunDataCenter singleton rather than the entity, so
		// they hold whatever role data was last stored there.
		map.put("roleName", EfunDataCenter.getInstance().getRoleName());
		map.put("roleId", EfunDataCenter.getInstance().getRoleId());
		map.put("serverName", EfunDataCenter.getInstance().getServerName());
		map.put("serverId", EfunDataCenter.getInstance().getServerCode());
		map.put("roleLevel", EfunDataCenter.getInstance().getRoleLevel());
		EfunGlobalFaqManager.startFaqSystem(act, map, new FaqFinishCallback() {
			@Override
			public void onFinish() {
				// The caller's callback is optional; when it is null, the closing of the FAQ
				// screen is simply not reported back.
				EfunFaqCallback finishCallback = entity.getFinishCallback();
				if(finishCallback!=null){
					entity.getFinishCallback().onFinish();
				}
			}
		});
	}
}
