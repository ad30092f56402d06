/*
 * Builds and sends the SDK's server requests: platform lookups, payment-method changes, role
 * creation and level reports, payment orders and version checks. Each method reads shared settings
 * from SGVar, fills a JSON object or Bundle with game, channel and device fields, and posts it
 * asynchronously through a new SGHttpClient. The response goes to a delegate, which also gets the
 * caller's result where one is given. JSON payloads are either signed as MD5 of the data plus
 * SGVar.signKey, or encrypted with a millisecond timestamp sent beside them.
 */
package com.bririrex.game;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bririrex.game.config.SGConfig;
import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.game.interf.SGUpdateCallBackInf;
import com.bririrex.game.model.SGResult;
import com.bririrex.game.model.SGVar;
import com.bririrex.game.utils.SGLog;
import com.bririrex.sdk.net.SGHttpClient;
import com.bririrex.sdk.utils.SGDeviceUtils;
import com.bririrex.sdk.utils.SGUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SGFrameCore {
	
	
	private SGFrameCore() {
		
	}

	private static SGFrameCore sharedInstance = null;
	
	/**
	 * Lazily creates the one shared instance on first call; the private constructor leaves this as
	 * the only way in.
	 */
	public static SGFrameCore instance() {
		if (sharedInstance == null) {
			sharedInstance = new SGFrameCore();
		}
		return sharedInstance;
	}
	
	/**
	 * Records the server id in SGVar.serverId, which getOrder later sends as zone. It then reports
	 * result code 1000 straight away on the caller's thread, with no network call.
	 */
	public void initServer(Context context, String serverId, SGCommonResult result) {
		SGVar.serverId = serverId;
		
		SGResult commonResult = new SGResult(1000);
		result.onComplete(commonResult);
	}
	
	/**
	 * Reports the uid with device details to the platform-uid endpoint, and PidCacheDelegate gets
	 * the response. Any exception while building the request is only printed.
	 */
	public void getPlatformUid(final String uid) {
		try {
			JSONObject jso = new JSONObject();
			jso.put("uid", uid);
			
			// Platform rule used by every request here: one specific channel value is replaced by
			// SGVar.partner, and any other is lower-cased with Locale.ENGLISH so the result does
			// not depend on the device locale, e.g. "ABC" gives "abc". A null channel throws here.
			String platForm = SGVar.channel;
			if ("mengbao".equals(platForm)) {
				platForm = SGVar.partner;
			}else{
				platForm = platForm.toLowerCase(Locale.ENGLISH);
			}
			jso.put("platform", platForm);
			jso.put("game", SGVar.productId);
			jso.put("timestamp", SGUtils.timestamp());
			jso.put("adChannelId", SGVar.advertiseId);
			jso.put("ip", SGDeviceUtils.getIPAddress(true));
			jso.put("deviceId", SGDeviceUtils.getOpenUDID(SGCore.instance().getmContext()));
			jso.put("deviceType", "1");
			jso.put("deviceModel", SGDeviceUtils.getDeviceModel());
			jso.put("macAddress", SGDeviceUtils.getMACAddress(SGCore.instance().getmContext()));
			jso.put("osVersion", SGDeviceUtils.getDeviceVersion());
			jso.put("sdkVersion", "1.6.4");
			jso.put("gameVersion", SGUtils.getGameVersion(SGCore.instance().getmContext()));
			jso.put("bundleId", SGUtils.getGamePkgName());
			jso.put("wifiSsid",SGDeviceUtils.getWifiSSID(SGCore.instance().getmContext()));
			
			String dataS = jso.toString();
			// The sign is MD5 over the exact data string followed by the key, so dataS must be
			// sent unchanged; reformatting the JSON after this would make data and sign disagree.
			String signS = SGUtils.md5(dataS + SGVar.signKey);
			
			Bundle params = new Bundle();
			params.putString("data", dataS);
			params.putString("sign", signS);
			
			SGHttpClient httpClient = new SGHttpClient();
			SGHttpRequestDelegate delegate = new PidCacheDelegate(this);
			httpClient.postAsync(SGConfig.getPlatformUid, params, delegate);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	
	/**
	 * Sends the platform name only as its MD5 hash, and PlatformInfoDelegate gets both the
	 * response and the caller's result.
	 */
	public void encryption(final SGCommonResult result) {
		try {
			JSONObject jso = new JSONObject();
			
			String platForm = SGVar.channel;
			if ("mengbao".equals(platForm)) {
				platForm = SGVar.partner;
			}else{
				platForm = platForm.toLowerCase(Locale.ENGLISH);
			}
			jso.put("platform", SGUtils.md5(platForm));
			
			jso.put("game", SGVar.productId);
			jso.put("adChannelId", SGVar.advertiseId);
			jso.put("adChannelChildId", SGVar.adChannelChildId);
			
			String dataS = jso.toString();
			String signS = SGUtils.md5(dataS + SGVar.signKey);
			
			Bundle params = new Bundle();
			params.putString("data", dataS);
			params.putString("sign", signS);
			
			SGHttpClient httpClient = new SGHttpClient();
			SGHttpRequestDelegate delegate = new PlatformInfoDelegate(this, result);
			httpClient.postAsync(SGConfig.encryptionPlatform, params, delegate);
		} catch (Exception e) {
			e.printStackTrace();
			// A failure while building the request is reported as code -990000 rather than leaving
			// the caller waiting.
			result.onComplete(SGResult.withCode(-990000));
		}
	}
	
	
	/**
	 * Includes the open id of SGVar.meUser. If meUser is null, the exception lands in the catch
	 * block and the caller gets -990000.
	 */
	public void changePayMedth(String uid, String platform, String game, final SGCommonResult result) {
		try {
			JSONObject jso = new JSONObject();
			jso.put("platform", platform);
			jso.put("game", game);
			jso.put("uid", uid);
			jso.put("openid", SGVar.meUser.getOpenId());
			
			String dataS = jso.toString();
			String signS = SGUtils.md5(dataS + SGVar.signKey);
			
			Bundle params = new Bundle();
			params.putString("data", dataS);
			params.putString("sign", signS);
			SGHttpClient httpClient = new SGHttpClient();
			SGHttpRequestDelegate delegate = new CoreLoginCheckDelegate(this, result);
			httpClient.postAsync(SGConfig.changePayMedthod, params, delegate);
		} catch (Exception e) {
			e.printStackTrace();
			result.onComplete(SGResult.withCode(-990000));
		}
	}
	
	
	/**
	 * Collects role, user and device fields into one JSON string and hands it to the String
	 * overload, along with a RoleCreateResult holding that same string and the roleId. Only
	 * JSONException is caught, so a null SGVar.meUser or channel throws to the caller.
	 */
	public void postCreateRole(final Context context, 
			String region, 
			String serverId, 
			String serverName, 
			String roleId,
			String roleName, 
			String createRoleTime) {
		try {
			JSONObject jso = new JSONObject();
			jso.put("uid", SGVar.meUser.getUid());
			jso.put("region", region);
			jso.put("serverId", serverId);
			jso.put("serverName", serverName);
			jso.put("roleId", roleId);
			jso.put("roleName", roleName);
			jso.put("createTime", createRoleTime);
			
			String platForm = SGVar.channel;
			if ("mengbao".equals(platForm)) {
				platForm = SGVar.partner;
			}else{
				platForm = platForm.toLowerCase(Locale.ENGLISH);
			}
			jso.put("platform", platForm);
			
			jso.put("game", SGVar.productId);
			jso.put("adId", SGVar.advertiseId);
			jso.put("adCid", SGVar.adChannelChildId);
			jso.put("ip", SGDeviceUtils.getIPAddress(true));
			jso.put("deviceType", "1");
			jso.put("deviceModel", SGDeviceUtils.getDeviceModel());
			jso.put("macAddress", SGDeviceUtils.getMACAddress(context));
			jso.put("deviceId", SGDeviceUtils.getOpenUDID(context));
			jso.put("osVersion", SGDeviceUtils.getDeviceVersion());
			jso.put("sdkVersion", "1.6.4");
			
			jso.put("gameVersion", SGUtils.getGameVersion(context));
			jso.put("bundleId", SGUtils.getGamePkgName());
			jso.put("wifiBssid", SGDeviceUtils.getWifiBSSID(context));
			jso.put("wifiSsid", SGDeviceUtils.getWifiSSID(context));
			jso.put("imei", SGDeviceUtils.getLocalDeviceId(context));
			
			String roleData = jso.toString();
			postCreateRole(roleData, new RoleCreateResult(this, roleId, roleData));
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
	
	

	public void postCreateRole(String roleData, final SGCommonResult result) {
		// One clock read feeds both encrypt and the t parameter, so the value sent is the one used
		// to encrypt; two reads could differ.
		String tS = String.valueOf(System.currentTimeMillis());
		Bundle params = new Bundle();
		params.putString("data", SGUtils.encrypt(roleData, tS));
		params.putString("t", tS);
		SGLog.i("t:" + tS);
		SGHttpClient httpClient = new SGHttpClient();
		SGHttpRequestDelegate delegate = new CheckResultDelegate(this, result);
		httpClient.postAsync(SGConfig.addRoleInfo, params, delegate);
	}
	
	
	/**
	 * Sends the same fields as role creation, but with roleLevel instead of createTime. The
	 * payload is encrypted the same way and answered through VerifyResultDelegate.
	 */
	public void postRoleLevel(final Context context, 
			String region, 
			String serverId, 
			String serverName, 
			String roleId,
			String roleName, 
			String roleLevel, 
			SGCommonResult result) {
		try {
			JSONObject jso = new JSONObject();
			jso.put("uid", SGVar.meUser.getUid());
			jso.put("region", region);
			jso.put("serverId", serverId);
			jso.put("serverName", serverName);
			jso.put("roleId", roleId);
			jso.put("roleName", roleName);
			jso.put("roleLevel", roleLevel);
			
			String platForm = SGVar.channel;
			if ("mengbao".equals(platForm)) {
				platForm = SGVar.partner;
			}else{
				platForm = platForm.toLowerCase(Locale.ENGLISH);
			}
			jso.put("platform", platForm);
			
			jso.put("game", SGVar.productId);
			jso.put("adId", SGVar.advertiseId);
			jso.put("adCid", SGVar.adChannelChildId);
			jso.put("ip", SGDeviceUtils.getIPAddress(true));
			jso.put("deviceType", "1");
			jso.put("deviceModel", SGDeviceUtils.getDeviceModel());
			jso.put("macAddress", SGDeviceUtils.getMACAddress(context));
			jso.put("deviceId", SGDeviceUtils.getOpenUDID(context));
			jso.put("osVersion", SGDeviceUtils.getDeviceVersion());
			jso.put("sdkVersion", "1.6.4");
			
			jso.put("gameVersion", SGUtils.getGameVersion(context));
			jso.put("bundleId", SGUtils.getGamePkgName());
			jso.put("wifiBssid", SGDeviceUtils.getWifiBSSID(context));
			jso.put("wifiSsid", SGDeviceUtils.getWifiSSID(context));
			jso.put("imei", SGDeviceUtils.getLocalDeviceId(context));
			
			String roleLevelData = jso.toString();

			String tS = String.valueOf(System.currentTimeMillis());
			Bundle params = new Bundle();
			
			params.putString("data", SGUtils.encrypt(roleLevelData, tS));
			params.putString("t", tS);
			SGLog.i("t:" + tS);
			
			SGHttpClient httpClient = new SGHttpClient();
			SGHttpRequestDelegate delegate = new VerifyResultDelegate(this, result);
			httpClient.postAsync(SGConfig.upRoleInof, params, delegate);
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Uses plain Bundle fields instead of a JSON payload, and takes the platform from the channel
	 * argument rather than SGVar.channel. Only selected values are signed, using the signKey
	 * argument.
	 */
	public void getOrder(final Context context,
			final String uid,
			final String channel,
			final String channelParam,
			final String productId,
			int amount,
			final String orderId,
			String signKey,
			final String payChannel,
			final SGCommonResult result) {
		// Starts from a copy of SGVar.extBundle, so its extra fields are sent too, and any of them
		// sharing a key with a field below is overwritten.
		Bundle params = new Bundle(SGVar.extBundle);
		
		String platForm = channel;
		if ("mengbao".equals(platForm)) {
			platForm = SGVar.partner;
		}else{
			platForm = platForm.toLowerCase(Locale.ENGLISH);
		}
		
		String gameStr = SGVar.productId;
		String zoneStr = SGVar.serverId;
		
		params.putString("platform", platForm);
		params.putString("game", gameStr);
		params.putString("zone", zoneStr);
		// A null channelParam becomes an empty string, so the sent field and the sign string use
		// the same value.
		String cp = channelParam == null ? "" : channelParam;
		params.putString("channelParam", cp);
		
		params.putInt("amount", amount);
		params.putString("uid", uid);
		params.putString("goodsId", productId);
		params.putString("payExt", orderId);
		
		String timeS = SGUtils.timestamp();
		params.putString("time", timeS);
		params.putString("apiVersion", "1.6.4");
		params.putString("adId", SGVar.advertiseId);
		params.putString("adCid", SGVar.adChannelChildId);
		params.putString("ip", SGDeviceUtils.getIPAddress(true));
		params.putString("deviceType", "1");
		params.putString("deviceModel", SGDeviceUtils.getDeviceModel());
		params.putString("macAddress", SGDeviceUtils.getMACAddress(context));
		params.putString("deviceId", SGDeviceUtils.getOpenUDID(context));
		params.putString("osVersion", SGDeviceUtils.getDeviceVersion());
		params.putString("sdkVersion", "1.6.4");
		params.putString("gameVersion", SGUtils.getGameVersion(context));
		params.putString("bundleId", SGUtils.getGamePkgName());
		params.putString("is_debug", SGVar.enableDebug ? "1" : "0");
		
		// The flag is added only when payChannel is non-empty, and its value is the platform name,
		// not payChannel.
		if (!TextUtils.isEmpty(payChannel)) {
			params.putString("flag", platForm);
		}
		
		// Fields are joined with no separators in this fixed order, e.g. platform "abc", game
		// "g1", zone "s2", amount 600, uid "u9", empty cp, time "123" and key "K" give
		// "abcg1s2600u9123K" before hashing. Device and ad fields are sent but not signed.
		String signStr = platForm + gameStr + zoneStr + amount + uid + cp + timeS + signKey;
		String sign = SGUtils.md5(signStr);
		params.putString("sign", sign);
		
		// Falls back to an empty role id when the user has none; SGVar.meUser must not be null.
		String roleGameUid  = TextUtils.isEmpty(SGVar.meUser.getRoleGameUid()) ? "" : SGVar.meUser.getRoleGameUid();
		params.putString("roleId", roleGameUid);
		
		SGHttpClient httpClient = new SGHttpClient();
		SGHttpRequestDelegate delegate = new PayResultDelegate(this, result);
		httpClient.postAsync(SGConfig.frameGetOrderUrl, params, delegate);
	}
	
	
	public void update(String productId, String channel, String versionCode, final SGUpdateCallBackInf updateCallback) {
		JSONObject jso = new JSONObject();
		try {
			// A null channel throws a NullPointerException, which the JSONException catch does not
			// handle.
			String platform = "mengbao".equals(channel) ? SGVar.partner : channel.toLowerCase(Locale.ENGLISH);
			jso.put("platform", platform);
			jso.put("game", productId);
			jso.put("versionCode", versionCode);
			jso.put("orientation", SGVar.orientation);
			
			jso.put("adChannelId", SGVar.advertiseId);
			jso.put("adChannelChildId", SGVar.adChannelChildId);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Still runs after a JSONException, so the request then carries only the fields put before
		// the failure.
		String data = jso.toString();
		String sign = SGUtils.md5(data + SGVar.signKey);
		
		Bundle params = new Bundle();
		params.putString("data", data);
		params.putString("sign", sign);
		
		SGHttpClient client = new SGHttpClient();
		SGHttpRequestDelegate delegate = new UpdateCheckDelegate(this, updateCallback);
		client.postAsync(SGConfig.checkGameVersionURL, params, delegate);
	}
}
