/*
 * Builds the SDK settings from SGVar and initialises the GardaTro SDK with a single
 * WrapperCallBack, which routes the init, login, logout and payment events. The wrapper is a
 * lazily created singleton.
 */
package com.bririrex.game.gardatro;

import android.app.Activity;

import com.gardatro.sdk.GardaTroGameSDK;
import com.gardatro.sdk.interfaces.IGardaTroCallBack;
import com.gardatro.sdk.model.GardaTroGameSetting;
import com.bririrex.game.SGGameProxy;
import com.bririrex.game.model.SGResult;
import com.bririrex.game.model.SGVar;

/**
 * 包裹SDK
 */
public class GARDATROWrapper {
	
	private static GARDATROWrapper instance = null;
	
	private IGardaTroCallBack callBack = new WrapperCallBack(this);
	
	public static GARDATROWrapper instance() {
		if(GARDATROWrapper.instance == null) {
			GARDATROWrapper.instance = new GARDATROWrapper();
		}
		
		return GARDATROWrapper.instance;
	}
	
	
	
	/**
	 * 聆游初始化SDK
	 * @param activity
	 */
	final void initSdk(Activity activity) {
		try {
			GardaTroGameSetting setting = new GardaTroGameSetting();
			setting.setGameId(SGVar.productId);
			setting.setSignKey(SGVar.signKey);
			setting.setSupportLogout(SGVar.isSupportLogout);

			// An SGVar orientation of 1 is passed through unchanged; any other value becomes 2.
			if (SGVar.orientation == 1){
				setting.setOrientation(1);
			} else {
				setting.setOrientation(2);
			}

			GardaTroGameSDK.getInstance().init(activity, setting, callBack); // 初始化SDK
		} catch (Exception e) {
			// An exception during setup is reported to SGGameProxy as an init failure with code
			// -990000 and no message, rather than being thrown on.
			SGResult code = SGResult.withCode(-990000);
			SGGameProxy.instance().initCallBack(code);
		}
	}
	
}
