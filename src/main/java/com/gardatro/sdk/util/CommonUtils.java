/*
 * Static helpers for the SDK: string checks against the configured user-name limits, MD5 hex
 * digests, the cached app version and package name, dp-to-pixel conversion, a cid list kept one
 * per line in a text file, and a saved-account list stored through PrefsStorage. The account
 * methods use one preference entry, "accounts", which holds the names joined by "##". They also
 * keep one entry per name, keyed by the name, holding the password passed to saveAccount. Static
 * fields cache the version and the package name for the life of the process.
 */
package com.gardatro.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.gardatro.sdk.model.SdkConfig;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CommonUtils {
	
	/**
	 * Filled in on the first successful lookup. An empty value means "not loaded yet", so a failed
	 * lookup is tried again on the next call.
	 */
	private static String appVersionName = "";
	private static String packageName = "";

	/**
	 * Orders strings ignoring case, then breaks ties case-sensitively so that only equal strings
	 * compare as 0. For "a" and "A" the first comparison gives 0 and "a".compareTo("A") is
	 * positive, so "A" sorts first.
	 */
	public static Comparator<String> stringComparator = new Comparator<String>() {
		
		@Override
		public int compare(String o1, String o2) {
			return compareStrings(o1, o2);
		}
		
		private int compareStrings(String str1, String str2) {
		    int ret = String.CASE_INSENSITIVE_ORDER.compare(str1, str2);
		    return ret != 0 ? ret : str1.compareTo(str2);
		}
		
	};
	
	/**
	 * 获取当前时间(秒)
	 */
	public static String currentTimeSeconds() {
		// Integer division drops the milliseconds, so 12999 ms becomes "12".
		return Long.valueOf(System.currentTimeMillis() / 1000).toString();
	}

	/**
	 * 判断字符串是否为空
	 */
	public static boolean isEmpty(String str) {
		if (str == null)
			return true;
		
		// Only an exactly empty string counts; a string of spaces is not empty.
		if (str.equalsIgnoreCase(""))
			return true;
		else
			return false;
	}

	/**
	 * 判断字符串长度是否在用户名长度限制之内
	 */
	public static boolean isLengthValid(String str) {
		if (CommonUtils.isEmpty(str)) {
			return false;
		}

		// Both bounds are inclusive and are read from SdkConfig.config on every call. Null and
		// empty strings were already rejected above.
		if (str.length() >= SdkConfig.config.getUserLimit().getMinUserLength()
				&& str.length() <= SdkConfig.config.getUserLimit().getMaxUserLength()) {
			return true;
		}

		return false;
	}
	
	/**
	 * 获取md5字符串(结果为小写)
	 */
	public static String md5(String s, boolean toUpperCase) {
		try { 
			// Create MD5 Hash 
			MessageDigest digest = MessageDigest.getInstance("MD5"); 
			// The digest is taken over the UTF-8 bytes. Any exception, such as a null s, makes the
			// method return null.
			byte messageDigest[] = digest.digest(s.getBytes("utf-8")); 

			StringBuffer hexString = new StringBuffer(32); 
			// Adding 0x100 forces three hex digits, so substring(1, 3) keeps a zero-padded pair:
			// byte 0x0A gives "10a", then "0a". The 16-byte digest therefore yields 32 characters.
			for (int i = 0; i < messageDigest.length; i++) {
				if (toUpperCase)
					hexString.append(Integer.toHexString(0x0100 + (messageDigest[i] & 0x00FF)).toUpperCase(Locale.ENGLISH).substring(1, 3));
				else
					hexString.append(Integer.toHexString(0x0100 + (messageDigest[i] & 0x00FF)).toLowerCase(Locale.ENGLISH).substring(1, 3));
			}
			return hexString.toString().toLowerCase(Locale.ENGLISH);
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * 获取md5字符串
	 */
	public static String md5Upper(String s) {
		return md5(s, true);
	}
	
	/**
	 * 获取app版本
	 */
	public static String getVersionName(Context context) {
		if (isEmpty(appVersionName)) {
			try {
				PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				appVersionName = info.versionName;
			} catch (Exception e) {
				
			}
		}
		return appVersionName;
	}
	
	/**
	 * 获取包名
	 */
	public static String getPackageName(Context context) {
		if (isEmpty(packageName)) {
			try {
				packageName = context.getPackageName();
			} catch (Exception e) {
				
			}
		}
		return packageName;
	}
	
	/**
	 * 添加sdk对应关键词
	 */
	public static void putSdkInfo(Bundle bundle) {
		bundle.putString("sdkVersion", "2.0.2");
		bundle.putString("sdk_platform", "Android");
	}
	
	public static int dpToPx(Context context, float dip) {
		float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative input. For
        // example, 11 dp at density 1.5 is 16.5; plus 0.5 gives 17.0, so the result is 17 px.
        int px = (int) (dip * density + 0.5f);
        return px;
    }
	
	public static boolean isPhoneNumber(String s) {
		// matches() requires the whole string to fit the pattern: 11 digits, starting with 1, with
		// a second digit of 3, 4, 5, 7 or 8. "13812345678" passes and "12812345678" fails.
		if (!isEmpty(s) && s.matches("^1[34578]{1}[0-9]{9}")) {
			return true;
		}
		
		return false;
	}
	
	public static boolean isLyPrefixed(String s) {
		// The check ignores case, so "LYxyz" also counts. A null s throws.
		if (s.toLowerCase(Locale.ENGLISH).startsWith("ly")) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * 读取本地存储的cid列表
	 */
	public static ArrayList<String> readCachedCids(Context context) {
		FileReader fr;
		ArrayList<String> cids = null;
		String dirPath = "";
		
		// The base directory is the external storage root when it is mounted, otherwise the app
		// cache directory. removeCachedCid builds the same path, so the two must change together
		// or they will read different files.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			dirPath = Environment.getExternalStorageDirectory().toString();
		} else {
			dirPath = context.getCacheDir().toString();
		}
		
		File storeFile = new File(dirPath + "/bririrex/" + CommonUtils.md5Upper("cid") + ".txt");
		// Returns null when the file is absent. When the file exists, it returns a list, which may
		// be partial if reading fails part-way.
		if (storeFile.exists()) {
			cids = new ArrayList<String>();
			
			try {
				fr = new FileReader(storeFile);
				BufferedReader bufReader = new BufferedReader(fr);
				for (;;) {
					String line = bufReader.readLine();
					// readLine returns null at end of file, which TextUtils.isEmpty treats as
					// empty. Reading therefore stops at the end of the file or at the first blank
					// line, and any lines after a blank line are ignored.
					if (TextUtils.isEmpty(line))
						break;
					
					cids.add(line);
				}
				
				bufReader.close();
				fr.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return cids;
	}
	
	/**
	 * 从本地存储中移除cid
	 */
	public static boolean removeCachedCid(Context context, String cid) {
		if (!TextUtils.isEmpty(cid)) {
			FileReader fr;
			String dirPath = "";
			
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				dirPath = Environment.getExternalStorageDirectory().toString();
			} else {
				dirPath = context.getCacheDir().toString();
			}
			
			File storeFile = new File(dirPath + "/bririrex/" + CommonUtils.md5Upper("cid") + ".txt");
			if (storeFile.exists()) {
				List<String> cids = new ArrayList<String>();
				
				try {
					fr = new FileReader(storeFile);
					BufferedReader bufReader = new BufferedReader(fr);
					for (;;) {
						String line = bufReader.readLine();
						if (TextUtils.isEmpty(line))
							break;
						
						cids.add(line);
					}
					
					bufReader.close();
					fr.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// List.remove(Object) drops only the first matching entry, so any duplicates stay
				// and are written back.
				if (cids.size() > 0 && cids.contains(cid)) {
					cids.remove(cid);
					
					// Removing the last entry deletes the file instead of leaving it empty.
					// Otherwise the file is overwritten with the remaining lines.
					if (cids.size() == 0) {
						storeFile.delete();
					} else {
						//重新写入到文件
						try {
							FileWriter fw = new FileWriter(storeFile);
							BufferedWriter bufWriter = new BufferedWriter(fw);
							for (String temp : cids) {
								bufWriter.write(temp);
								bufWriter.newLine();
							}
							
							bufWriter.close();
							fw.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Reached only when the cid was found. A missing file, an empty cid or an
					// absent cid all give false.
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * 发送消息
	 */
	public static void sendMessage(Handler handler, Object obj, int what) {
		// Message.obtain takes a Message from the global pool instead of allocating a new one.
		Message message = Message.obtain();
		message.obj = obj;
		message.what = what;
		handler.sendMessage(message);
	}
	
	/**
	 * 判断应用是否安装
	 * @param packageName 应用包名
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		PackageInfo packageInfo;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			// NameNotFoundException means the package is not installed. Other exceptions propagate
			// to the caller.
			return false;
		}
		
		return packageInfo != null;
	}
	
	/**
	 * 生成随机用户名
	 */
	public static String generateRandomName() {
		for (;;) {
			StringBuilder letters = new StringBuilder();
			for (int i = 0; i < 3; i ++) {
				// Math.random() lies in [0, 1), so the cast gives a letter from 'a' to 'z'.
				char c = (char) (Math.random() * 26 + 'a');
				letters.append(c);
			}

			// Loops until the three letters do not start with "ly". The result is always three
			// lowercase letters followed by five digits, such as "qkd40917".
			if (!letters.toString().startsWith("ly")) { //过滤前缀为“ly”的用户名
				StringBuilder name = new StringBuilder(letters.toString());
				for (int i = 0; i < 5; i ++) {
					int number = (int)(Math.random() * 10);
					name.append(number);
				}

				return name.toString();
			}
		}
	}

	/**
	 * 获取已保存的账号
	 */
	public static String[] getAccounts(Context context) {
		String account = PrefsStorage.getString(context, "accounts", "");
		if (!TextUtils.isEmpty(account)) {
			// Returns null rather than an empty array when no accounts are saved, so callers must
			// check for null.
			return account.split("##");
		}

		return null;
	}

	/**
	 * 保存账号到以"##"分隔的账号列表, 并以账号为键保存附加值
	 */
	public static void saveAccount(Context context, String userName, String password) {
		if (TextUtils.isEmpty(userName)) {
			return;
		}

		String account = PrefsStorage.getString(context, "accounts", "");
		StringBuilder builder = new StringBuilder(account);

		String[] accounts = null;
		if (!TextUtils.isEmpty(account)) {
			accounts = account.split("##");
		}

		// An exact, case-sensitive match prevents duplicate names. With "bob" stored, adding
		// "alice" gives "bob##alice"; adding "bob" again leaves the list unchanged.
		if (accounts != null && accounts.length > 0) {
			boolean exist = false;

			for (int i = 0, len = accounts.length; i < len; i++) {
				if (userName.equals(accounts[i])) {
					exist = true;
					break;
				}
			}

			if (!exist) {
				builder.append("##");
				builder.append(userName);
			}
		} else {
			builder.append(userName);
		}

		PrefsStorage.putString(context, "accounts", builder.toString());
		// The password is stored under the user name itself. An empty password leaves any earlier
		// value in place.
		if (!TextUtils.isEmpty(password)) {
			PrefsStorage.putString(context, userName, password);
		}
	}

	/**
	 * 从账号列表中移除账号及其附加值
	 */
	public static void removeAccount(Context context, String userName) {
		if (TextUtils.isEmpty(userName)) {
			return;
		}

		String account = PrefsStorage.getString(context, "accounts", "");
		String[] accounts = null;
		if (!TextUtils.isEmpty(account)) {
			accounts = account.split("##");
		}

		if (accounts != null && accounts.length > 0) {
			StringBuilder builder = new StringBuilder();
			// Each kept name gets "##" appended. Each removed match also has its password entry
			// deleted.
			for (int i = 0; i < accounts.length; i++) {
				if (!userName.equals(accounts[i])) {
					builder.append(accounts[i]);
					builder.append("##");
				} else {
					PrefsStorage.remove(context, userName);
				}
			}

			// Strips the trailing "##". For example, removing "bob" from "bob##alice" builds
			// "alice##", which becomes "alice". When no name is kept, the builder is empty and the
			// key is removed.
			if (builder.length() > 2) {
				PrefsStorage.putString(context, "accounts", builder.substring(0, builder.length() - 2));
			} else {
				PrefsStorage.remove(context, "accounts");
			}
		}
	}
}
