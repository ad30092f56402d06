package com.gardatro.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.gardatro.sdk.api.AccountApi;
import com.gardatro.sdk.api.DialogManager;
import com.gardatro.sdk.dialog.FloatWindowPermissionDialog;
import com.gardatro.sdk.dialog.WelcomeDialog;
import com.gardatro.sdk.interfaces.IGardaTroCallBack;
import com.gardatro.sdk.model.GardaTroGameSetting;
import com.gardatro.sdk.model.GardaTroPayInfo;
import com.gardatro.sdk.model.SdkConfig;
import com.gardatro.sdk.service.GardaTroFloatService;
import com.gardatro.sdk.util.CommonUtils;
import com.gardatro.sdk.util.PrefsStorage;
import com.gardatro.sdk.view.activity.GardaTroMainActivity;
import com.gardatro.sdk.view.activity.GardaTroPayActivity;

import java.util.ArrayList;

/**
 * SDK 入口
 */
public class GardaTroGameSDK {
	private static GardaTroGameSDK instance;

	private GardaTroGameSetting gameSetting = new GardaTroGameSetting();
	private Activity activity;
	// 登录、注销的回调; 支付结果交给最近一次初始化的回调
	private IGardaTroCallBack accountCallBack;
	// 已请求悬浮窗权限, 回到游戏时再显示悬浮窗
	private boolean floatPending;

	public static GardaTroGameSDK getInstance() {
		if (instance == null) {
			instance = new GardaTroGameSDK();
		}
		return instance;
	}

	/**
	 * 初始化. 同一游戏界面再次初始化(如支付前)只更换支付回调, 登录、注销仍通知原回调
	 */
	public void init(Activity activity, GardaTroGameSetting setting, IGardaTroCallBack callBack) {
		if (setting == null || TextUtils.isEmpty(setting.getGameId()) || TextUtils.isEmpty(setting.getSignKey())) {
			callBack.callBack(-1, "gameId或signKey为空");
			return;
		}
		gameSetting = setting;
		SdkConfig.GAME_CODE = setting.getGameId();
		SdkConfig.gameName = setting.getGameId();
		SdkConfig.SIGN_KEY = setting.getSignKey();
		SdkConfig.PARTNER_ID = setting.getPartner();
		SdkConfig.AD_CHANNEL_ID = setting.getAdvertiseId();
		AccountApi.getInstance().setContext(activity.getApplicationContext());

		if (activity != this.activity || accountCallBack == null) {
			accountCallBack = callBack;
		}
		this.activity = activity;
		DialogManager.getInstance().init(activity, accountCallBack);
		GardaTroMainActivity.callback = accountCallBack;
		GardaTroPayActivity.callback = callBack;
		callBack.callBack(1, null);
	}

	public GardaTroGameSetting getGameSetting() {
		return gameSetting;
	}

	/**
	 * 登录: 有token且开启自动登录时自动登录, 有缓存的游客id时选择游客id, 否则显示登录框
	 */
	public void login(Activity activity) {
		String token = PrefsStorage.getString(activity, "token", "");
		ArrayList<String> cids = CommonUtils.readCachedCids(activity);
		if (PrefsStorage.getBoolean(activity, "autoLogin", true) && !TextUtils.isEmpty(token)) {
			DialogManager.getInstance().showDialog(new WelcomeDialog(activity, token, accountCallBack));
		} else if (cids != null && cids.size() > 0) {
			Intent intent = new Intent(activity, GardaTroMainActivity.class);
			intent.putStringArrayListExtra("cids", cids);
			activity.startActivity(intent);
		} else {
			DialogManager.getInstance().showLoginDialog();
		}
	}

	public void logout(Activity activity) {
		hideFloat(activity);
		PrefsStorage.remove(activity, "token");
		SdkConfig.userInfo.logout();
		if (accountCallBack != null) {
			accountCallBack.callBack(3, null);
		}
	}

	public void pay(Activity activity, GardaTroPayInfo payInfo) {
		Intent intent = new Intent(activity, GardaTroPayActivity.class);
		intent.putExtra("info", payInfo);
		activity.startActivity(intent);
	}

	/**
	 * 显示悬浮窗; 没有悬浮窗权限时先提示打开
	 */
	public void showFloat(final Activity activity) {
		if (SdkConfig.floatServiceStarted) {
			return;
		}
		if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(activity)) {
			DialogManager.getInstance().showDialog(new FloatWindowPermissionDialog(activity, new FloatWindowPermissionDialog.PermissionListener() {
				@Override
				public void onConfirm(View v) {
					floatPending = true;
					activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName())));
				}

				@Override
				public void onCancel(View v) {
				}
			}));
			return;
		}
		floatPending = false;
		activity.startService(new Intent(activity, GardaTroFloatService.class));
		SdkConfig.floatServiceStarted = true;
	}

	public void hideFloat(Activity activity) {
		floatPending = false;
		if (SdkConfig.floatServiceStarted) {
			activity.stopService(new Intent(activity, GardaTroFloatService.class));
			SdkConfig.floatServiceStarted = false;
		}
	}

	/**
	 * 清理临时数据(验证码换来的vToken); 未登录时(找回密码后)回到登录框
	 */
	public void clean() {
		SdkConfig.userInfo.setvToken("");
		if (!SdkConfig.loggedIn) {
			DialogManager.getInstance().showLoginDialog();
		}
	}

	public void onCreate(Activity activity) {
	}

	public void onStart(Activity activity) {
	}

	public void onResume(Activity activity) {
		if (floatPending && SdkConfig.loggedIn && (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(activity))) {
			showFloat(activity);
		}
	}

	public void onPause(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public void onDestroy(Activity activity) {
		hideFloat(activity);
	}
}
