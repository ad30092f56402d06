package com.gardatro.sdk.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备信息
 */
public class DeviceUtils {

	/**
	 * 本机IPv4地址(非回环)
	 */
	public static String getIp(Context context) {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			LogUtils.logError("getIp: " + e);
		}
		return "";
	}

	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getMacAddress(Context context) {
		WifiInfo info = getWifiInfo(context);
		return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
	}

	public static String getWifiSsid(Context context) {
		WifiInfo info = getWifiInfo(context);
		return info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
	}

	private static WifiInfo getWifiInfo(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return wifi == null ? null : wifi.getConnectionInfo();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 是否模拟器
	 */
	public static boolean isEmulator(Context context) {
		return Build.FINGERPRINT.startsWith("generic")
				|| Build.FINGERPRINT.contains("emulator")
				|| Build.MODEL.contains("Emulator")
				|| Build.MODEL.contains("Android SDK built for")
				|| "goldfish".equals(Build.HARDWARE)
				|| "ranchu".equals(Build.HARDWARE);
	}
}
