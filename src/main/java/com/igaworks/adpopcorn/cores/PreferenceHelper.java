/*
 * Reads and writes small values in private SharedPreferences files: the latest participation key,
 * per-key completion flags, a guide switch, per-app JSON records and arbitrary string or boolean
 * entries chosen by the caller. Every method catches all exceptions, so reads return their default
 * and writes fail silently. Writes use commit, which writes synchronously before returning.
 */
package com.igaworks.adpopcorn.cores;

import android.content.Context;
import android.content.SharedPreferences;

import com.igaworks.adpopcorn.cores.common.Logger;

import org.json.JSONObject;

public class PreferenceHelper {
	
	private final String logTag 				= "SharedPreferenceHelper";
	private final String latestCKeyFile 		= "latestCKey";
	private final String participateKeyName 	= "latestParticipateCKey";
	private final String completeFlagFile		= "completeFlag";
	private final String guideKeyFile			= "guideKey";
	private final String checkCpiListFile     = "checkCPIList";
	
	/**
	 * getInstance lazily creates one shared instance. The public constructor still allows other
	 * instances, which behave the same because the class holds no state beyond constants.
	 */
	private static PreferenceHelper instance;
	public PreferenceHelper() { }
	
	public static PreferenceHelper getInstance() {
		if(instance == null) instance = new PreferenceHelper();
		return instance;
	}
	
	/**
	 * Returns "" when no key has been saved or reading fails.
	 */
	public String getLatestParticipateCKey(Context context) {
		String result = "";
		try {
			SharedPreferences pref = context.getSharedPreferences(latestCKeyFile, Context.MODE_PRIVATE);
			result = pref.getString(participateKeyName, "");
		} catch(Exception e) {
			//Error reading preference
		}
		return result;
	}
	
	/**
	 * defValue is returned both when the key is absent and when reading throws.
	 */
	public String getStringPref(Context context, String fileName, String key, String defValue) {
		String result = defValue;
		try {
			SharedPreferences pref = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
			result = pref.getString(key, defValue);
		} catch(Exception e) {
			//Error reading preference
		}
		return result;
	}

	public void setLatestParticipateCKey(Context context, String key) {
		try {
			SharedPreferences pref = context.getSharedPreferences(latestCKeyFile, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString(participateKeyName, key);
			editor.commit();
		} catch(Exception e) {
			//Error writing preference
		}
	}
	
	/**
	 * Stores one JSON record per app name, so saving again for the same name replaces the earlier
	 * record; popCpiCheckInfo reads it and removes it.
	 */
	public void saveCpiCheckInfo(Context context, String appName, String authKey, String sign, String campaignKey) {
		try {
			Logger.log(context, logTag, "savedCPICheckAppName = " + appName, 3);
			SharedPreferences pref = context.getSharedPreferences(checkCpiListFile, Context.MODE_PRIVATE);
			JSONObject cpiObj = new JSONObject();
			cpiObj.put("packageName", appName);
			cpiObj.put("authkey", authKey);
			cpiObj.put("sign", sign);
			cpiObj.put("campaignkey", campaignKey);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString(appName, cpiObj.toString());
			editor.commit();
		} catch(Exception e) {
			//Error writing preference
		}
	}
	
	public boolean getBooleanPref(Context context, String fileName, String key, boolean defValue) {
		boolean result = defValue;
		try {
			SharedPreferences pref = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
			result = pref.getBoolean(key, defValue);
		} catch(Exception e) {
			//Error reading preference
		}
		return result;
	}
		
	/**
	 * A null or empty key is ignored. Otherwise the key is stored as true in the completeFlag
	 * file, and removeCompleteFlag deletes it.
	 */
	public void setCompleteFlag(Context context, String participateKey) {
		try {
			if(participateKey!=null && participateKey.length()>0) {
				SharedPreferences pref = context.getSharedPreferences(completeFlagFile, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putBoolean(participateKey, true);
				editor.commit();
			}
		} catch(Exception e) {
			//Error writing preference
		}
	}
	
	public void setStringPref(Context context, String fileName, String key, String value) {
		try {
			SharedPreferences pref = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString(key, value);
			editor.commit();
		} catch(Exception e) {
			//Error writing preference
		}
	}

	public void setBooleanPref(Context context, String fileName, String key, boolean value) {
		try {
			SharedPreferences pref = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean(key, value);
			editor.commit();
		} catch(Exception e) {
			//Error writing preference
		}
	}
		
	/**
	 * The file name doubles as the key. The value defaults to true until disableGuide writes
	 * false.
	 */
	public boolean isGuideEnabled(Context context) {
		boolean result = true;
		try {
			SharedPreferences pref = context.getSharedPreferences(guideKeyFile, Context.MODE_PRIVATE);
			result = pref.getBoolean(guideKeyFile, true);
		} catch(Exception e) {
			//Error reading preference
		}
		return result;
	}

	public void disableGuide(Context context) {
		try {
			SharedPreferences pref = context.getSharedPreferences(guideKeyFile, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean(guideKeyFile, false);
			editor.commit();
		} catch(Exception e) {
			//Error writing preference
		}
	}
	
	public void removeCompleteFlag(Context context, String participateKey) {
		try {
			if(participateKey!=null && participateKey.length()>0) {
				SharedPreferences pref = context.getSharedPreferences(completeFlagFile, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.remove(participateKey);
				editor.commit();
			}
		} catch(Exception e) {
			//Error writing preference
		}
	}
	
	/**
	 * Returns the stored JSON text for appName, or "" if there is none. The entry is removed only
	 * when its packageName field equals appName; otherwise the text is returned but left in place.
	 * Malformed JSON throws inside the try, so the raw text is returned and kept.
	 */
	public String popCpiCheckInfo(Context context, String appName) {
		String cpiCheckInfo = "";
		try {
			SharedPreferences pref = context.getSharedPreferences(checkCpiListFile, Context.MODE_PRIVATE);
			cpiCheckInfo = pref.getString(appName, "");
			if(cpiCheckInfo!=null && cpiCheckInfo.length()>0) {
				JSONObject cpiObj = new JSONObject(cpiCheckInfo);
				if(cpiObj!=null && appName.equals(cpiObj.optString("packageName"))) {
					SharedPreferences.Editor editor = pref.edit();
					editor.remove(appName);
					editor.commit();
				}
			}
		} catch(Exception e) {
			//error reading preference
		}
		return cpiCheckInfo;
	}
}
