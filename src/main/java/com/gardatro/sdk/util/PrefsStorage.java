/*
 * Thin wrappers over one private SharedPreferences file named "gardatro_sp_storage" for string,
 * boolean and int values, plus key removal and clearing. Each call looks up the file again. Each
 * write uses commit(), which saves to disk before returning, so the next read sees the value but
 * the calling thread is blocked meanwhile. CommonUtils keeps its account list and passwords here.
 */
package com.gardatro.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStorage {

	public static String getString(Context context, String key, String defaultVal) {
        // Uses the application context instead of the passed component; the file name and mode
        // alone select the preferences file.
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("gardatro_sp_storage", Context.MODE_PRIVATE);
        return sp.getString(key, defaultVal);
	}
	
	public static void putString(Context context, String key, String val) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("gardatro_sp_storage", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, val);
		// The boolean returned by commit() is ignored, so a failed write is not reported to the
		// caller.
		editor.commit();
	}
	
	public static boolean getBoolean(Context context, String key, boolean defaultVal) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("gardatro_sp_storage", Context.MODE_PRIVATE);
		return sp.getBoolean(key, defaultVal);
	}
	
	public static void putBoolean(Context context, String key, boolean val) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("gardatro_sp_storage", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, val);
		editor.commit();
	}

    public static int getInt(Context context, String key, int defaultVal) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("gardatro_sp_storage", Context.MODE_PRIVATE);
        return sp.getInt(key, defaultVal);
    }

    public static void putInt(Context context, String key, int val) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("gardatro_sp_storage", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, val);
        editor.commit();
    }

    public static void remove(Context context, String key) {
        // Uses the passed context directly, but the same file name and mode select the same
        // preferences file as the other methods.
        SharedPreferences sp = context.getSharedPreferences("gardatro_sp_storage", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

    public static void clear(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("gardatro_sp_storage", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removes every key in the file, including the account list and the passwords saved by
        // CommonUtils.
        editor.clear();
        editor.commit();
    }
}
