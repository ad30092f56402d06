package com.bririrex.sdk.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.UUID;

public class SGUtils {

	protected static boolean ENABLE_LOG = false;

	private static ProgressDialog progressDialog = null;
	static Context context;

	// placeholder key bytes
	public static final int[] KEY = new int[] { 0, 0, 0, 0, 0, 0,
			0, 0 };

	public static void addVerisonInfo(Bundle params) {
		params.putString("sdkVersion", "1.6.4");
		params.putString("sdk_platform", "Android");
	}

	public static String base64Decode(String str) {
		String string = "";
		try {
			byte[] bytes = null;
			bytes = SGBase64.decode(str);
			string = new String(bytes, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return string;
	}

	public static String base64Encode(String str) {
		String string = "";
		try {
			byte[] bytes = null;
			bytes = str.getBytes("UTF-8");
			string = SGBase64.encodeBytes(bytes);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return string;
	}

	public static Class classFrom(String s) {
		Class class1 = null;
		try {
			class1 = Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			classnotfoundexception.printStackTrace();
		}
		return class1;
	}

	public static void enableDebug(boolean flag) {
		ENABLE_LOG = flag;
	}

	public static String encrypt(String s, String s1) {
		int l = 0;

		byte abyte0[] = s.getBytes();
		StringBuilder strb = new StringBuilder();
		for (int i1 = 0; i1 < KEY.length; i1++) {
			strb.append((char) KEY[i1]);
		}
		strb.append(s1);
		String s2 = md5(strb.toString());
		byte abyte1[] = s2.getBytes();
		int j1 = abyte1.length;
		byte abyte2[] = new byte[256];
		for (int k1 = 0; k1 < 256; k1++)
			abyte2[k1] = abyte1[k1 % j1];

		int i = 0;
		int j = 0;
		int k1 = abyte0.length;
		byte abyte3[] = new byte[k1];
		for (; l < k1; l++) {
			i = (i + 1) & 0xff;
			j = (j + abyte2[i]) & 0xff;
			byte byte0 = abyte2[i];
			abyte2[i] = abyte2[j];
			abyte2[j] = byte0;
			int i2 = (abyte2[i] + abyte2[j]) & 0xff;
			byte byte1 = (byte) (abyte0[l] ^ abyte2[i2]);
			abyte3[l] = byte1;
		}

		s = Base64.encodeToString(abyte3, 2);
		return s;
	}

	public static boolean floatEqual(float f1, float f2) {
		return floatEqual(f1, f2, 1.0E-006D);
	}

	public static boolean floatEqual(float f1, float f2, double d) {
		float f3 = Math.abs(f1 - f2);
		boolean flag;
		if (f3 < d)
			flag = true;
		else
			flag = false;
		return flag;
	}

	public static String getDeviceModel() {
		return android.os.Build.MODEL;
	}

	public static String getGameName() {
		return gameName;
	}

	private static String gameName = "";

	public static String getGameName(Context context) {
		String string = "";
		if (isNullOrEmpty(gameName)) {
			try {
				PackageManager pm = context.getPackageManager();
				ApplicationInfo ai = pm.getApplicationInfo(
						context.getPackageName(), 0);
				string = (String) pm.getApplicationLabel(ai);
			} catch (Exception e) {
			}
		} else {
			string = gameName;
		}
		return string;
	}

	public static String getGamePkgName() {
		return gamePkgName;
	}

	private static String gamePkgName = "";

	private static String gameVersion = "";

	public static String getGameVersion(Context context) {
		String string = "";
		if (isNullOrEmpty(gameVersion) && context != null) {
			try {
				String pkName = context.getPackageName();
				String versionName = context.getPackageManager()
						.getPackageInfo(pkName, 0).versionName;
				string = versionName;
			} catch (Exception e) {
			}
		} else {
			string = gameVersion;
		}
		return string;
	}

	public static String getOSVersion() {
		return System.getProperty("os.version");
	}

	public static String getUUID() {
		String uuId = UUID.randomUUID().toString();
		uuId = uuId.substring(0, 8) + uuId.substring(9, 13)
				+ uuId.substring(14, 18) + uuId.substring(19, 23)
				+ uuId.substring(24);
		return uuId;
	}

	public static void hideSpinner() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public static void initStaticInfo(Context context) {
		gameVersion = getGameVersion(context);
		gameName = getGameName(context);
		gamePkgName = context.getPackageName();
		SGDeviceUtils.getOpenUDID(context);
	}

	public static boolean isEnableDebug() {
		return ENABLE_LOG;
	}

	public static boolean isNullOrEmpty(String str) {
		boolean flag = false;

		if (str == null || str.equalsIgnoreCase(""))
			flag = true;
		return flag;
	}

	public static boolean isZero(float f) {
		return floatEqual(f, 0.0F, 1.0E-006D);
	}

	public static String md5(String s) {
		return md5(s, true);
	}

	public static String md5(String content, boolean isUpCase) {
		StringBuffer buffer = new StringBuffer(32);
		String result = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte abyte0[] = md.digest(content.getBytes("utf-8"));
			int i = 0;
			short short1 = 256;
			while (i < abyte0.length) {
				if (!isUpCase)
					buffer.append(Integer.toHexString(abyte0[i] & 0xff | short1).toLowerCase().substring(1, 3));
				else
					buffer.append(Integer.toHexString(abyte0[i] & 0xff | short1).toUpperCase().substring(1, 3));
				++i;
			}
			result = buffer.toString().toLowerCase();
			return result;
		} catch (Exception e) {
			return null;
		}
	}

	public static void showSpinner(Context context) {
		if (context != null) {
			hideSpinner();
			SGUtils.context = context;
			progressDialog = new ProgressDialog(context);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog
					.requestWindowFeature(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.show();
		}
	}

	public static String timestamp() {
		long timeSecond = System.currentTimeMillis() / 1000;
		return Long.valueOf(timeSecond).toString();
	}

}
