package com.bririrex.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * 设备信息. 取不到的值返回 "" (Context 可为 null)
 */
public class SGDeviceUtils {
	private static final String PREFS = "bririrex_device";
	private static String openUDID;

	/** 设备唯一标识: 首次生成后保存在本地, 之后一直使用 */
	public static synchronized String getOpenUDID(Context context) {
		if (!TextUtils.isEmpty(openUDID) || context == null) {
			return openUDID == null ? "" : openUDID;
		}
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		openUDID = sp.getString("openudid", null);
		if (TextUtils.isEmpty(openUDID)) {
			String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			openUDID = SGUtils.md5(TextUtils.isEmpty(androidId) ? UUID.randomUUID().toString() : androidId);
			sp.edit().putString("openudid", openUDID).commit();
		}
		return openUDID;
	}

	/** 电话设备号 (imei), 无权限时为 "" */
	public static String getLocalDeviceId(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String id = tm.getDeviceId();
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getIPAddress(boolean useIPv4) {
		try {
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface ni : interfaces) {
				for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
					if (addr.isLoopbackAddress()) {
						continue;
					}
					boolean isIPv4 = addr instanceof Inet4Address;
					if (useIPv4 == isIPv4) {
						String ip = addr.getHostAddress();
						int zone = ip.indexOf('%');
						return zone < 0 ? ip : ip.substring(0, zone);
					}
				}
			}
		} catch (Exception e) {
		}
		return "";
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static String getDeviceVersion() {
		return Build.VERSION.RELEASE;
	}

	private static WifiInfo wifiInfo(Context context) {
		try {
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return wm.getConnectionInfo();
		} catch (Exception e) {
			return null;
		}
	}

	public static String getMACAddress(Context context) {
		WifiInfo info = wifiInfo(context);
		return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
	}

	public static String getWifiSSID(Context context) {
		WifiInfo info = wifiInfo(context);
		return info == null || info.getSSID() == null ? "" : info.getSSID();
	}

	public static String getWifiBSSID(Context context) {
		WifiInfo info = wifiInfo(context);
		return info == null || info.getBSSID() == null ? "" : info.getBSSID();
	}

	public static boolean isAppInstall(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isRoot() {
		String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"};
		for (String path : paths) {
			if (new File(path).exists()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 应用信息: [0] 已安装应用的包名列表, [1] 本应用 包名|版本名|版本号|安装时间, [2] 由 [1] 得出的缓存签名密钥
	 */
	public static String[] getApps(Context context) {
		StringBuilder names = new StringBuilder();
		String self = "";
		try {
			PackageManager pm = context.getPackageManager();
			for (PackageInfo pi : pm.getInstalledPackages(0)) {
				if (names.length() > 0) {
					names.append(",");
				}
				names.append(pi.packageName);
			}
			PackageInfo own = pm.getPackageInfo(context.getPackageName(), 0);
			self = own.packageName + "|" + own.versionName + "|" + own.versionCode + "|" + own.firstInstallTime;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new String[]{names.toString(), self, SGUtils.md5(self)};
	}

	/** 系统设置中的设备标识, 用 key 与时间签名 */
	public static String getSettingsCacheSign(Context context, String key, long time) {
		String androidId = "";
		try {
			androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
		}
		return SGUtils.md5((androidId == null ? "" : androidId) + key + time);
	}

	/** 本地保存的设备标识, 用 key 与时间签名 */
	public static String getSpCacheSign(Context context, String key, long time) {
		return SGUtils.md5(getOpenUDID(context) + key + time);
	}
}
