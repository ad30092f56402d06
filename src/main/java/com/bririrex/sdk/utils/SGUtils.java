/*
 * Static helpers for the SDK: Base64 and MD5 string encoding, a keyed stream cipher, float
 * comparison, ID and timestamp generation, one shared progress spinner, and cached app details.
 * initStaticInfo fills gameVersion, gameName and gamePkgName from a Context. Until then, the
 * no-argument getters return empty strings and the Context getters query the PackageManager on
 * each call. encrypt builds its key stream through md5, and showSpinner calls hideSpinner first so
 * only one dialog is ever held in progressDialog.
 */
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

	/**
	 * Returns the empty string if SGBase64.decode throws an IOException, so a failed decode looks
	 * the same as empty input.
	 */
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

	public static Class classFrom(String className) {
		Class loadedClass = null;
		try {
			loadedClass = Class.forName(className);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return loadedClass;
	}

	public static void enableDebug(boolean flag) {
		ENABLE_LOG = flag;
	}

	/**
	 * The key source is the KEY entries as chars followed by time, hashed to a 32-char lowercase
	 * MD5 hex string whose bytes repeat to fill the 256-byte state. The same data and time always
	 * give the same output.
	 */
	public static String encrypt(String data, String time) {
		int pos = 0;

		byte input[] = data.getBytes();
		StringBuilder keySource = new StringBuilder();
		for (int i1 = 0; i1 < KEY.length; i1++) {
			keySource.append((char) KEY[i1]);
		}
		keySource.append(time);
		String keyHash = md5(keySource.toString());
		byte keyBytes[] = keyHash.getBytes();
		int keyLength = keyBytes.length;
		byte state[] = new byte[256];
		for (int n = 0; n < 256; n++)
			state[n] = keyBytes[n % keyLength];

		int i = 0;
		int j = 0;
		int inputLength = input.length;
		byte output[] = new byte[inputLength];
		// Each step swaps two state entries and XORs one input byte with state[t]. Masking with
		// 0xff keeps indices in 0..255 although state bytes are signed: state[i] = -3 with j = 1
		// gives (1 - 3) & 0xff = 254.
		for (; pos < inputLength; pos++) {
			i = (i + 1) & 0xff;
			j = (j + state[i]) & 0xff;
			byte swap = state[i];
			state[i] = state[j];
			state[j] = swap;
			int t = (state[i] + state[j]) & 0xff;
			byte byte1 = (byte) (input[pos] ^ state[t]);
			output[pos] = byte1;
		}

		// NO_WRAP keeps the encoded result on a single line.
		data = Base64.encodeToString(output, Base64.NO_WRAP);
		return data;
	}

	public static boolean floatEqual(float f1, float f2) {
		return floatEqual(f1, f2, 1.0E-006D);
	}

	/**
	 * The comparison is strict, so a difference exactly equal to d counts as not equal.
	 */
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

	/**
	 * Uses the cached gameName when set; otherwise reads the application label, leaving the empty
	 * string if the lookup throws.
	 */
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
		// With no cached version and a null context, this falls to the else branch and returns the
		// empty gameVersion.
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
		// Drops the four hyphens of the 36-char canonical form, leaving 32 hex digits.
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

	/**
	 * The getters read the cached fields before these assignments, so the first call fills them
	 * from the PackageManager. The context must be non-null because gamePkgName is read from it
	 * directly.
	 */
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
			// OR-ing with 256 forces three hex digits so substring(1, 3) keeps a leading zero:
			// byte 0x0A becomes 0x10A, "10a", then "0a".
			while (i < abyte0.length) {
				if (!isUpCase)
					buffer.append(Integer.toHexString(abyte0[i] & 0xff | short1).toLowerCase().substring(1, 3));
				else
					buffer.append(Integer.toHexString(abyte0[i] & 0xff | short1).toUpperCase().substring(1, 3));
				++i;
			}
			// The result is lowercase for either isUpCase value, and any exception yields null.
			result = buffer.toString().toLowerCase();
			return result;
		} catch (Exception e) {
			return null;
		}
	}

	public static void showSpinner(Context context) {
		if (context != null) {
			// Dismisses any earlier dialog first, since only the latest one is kept in
			// progressDialog.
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
		// Whole seconds since the epoch, as a decimal string.
		long timeSecond = System.currentTimeMillis() / 1000;
		return Long.valueOf(timeSecond).toString();
	}

}
