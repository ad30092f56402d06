package com.igaworks.adpopcorn.cores;

import android.content.Context;
import android.content.SharedPreferences;

import com.igaworks.adpopcorn.cores.common.Logger;

/**
 * The offerwall's settings kept on the device (preferences "adpopcorn_parameter") and the rewards
 * already given (preferences "adpopcorn_reward", one entry per RTID).
 */
public class AdPopcornSettings {
    /** true: the staging servers instead of the live ones */
    public static boolean useStaging = false;

    private static AdPopcornSettings instance;

    private final Context context;
    private String googleAdId = "";
    private int permissionFlags;

    private AdPopcornSettings(Context context) {
        this.context = context.getApplicationContext();
        loadSettings(context);
    }

    public static synchronized AdPopcornSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AdPopcornSettings(context);
        }
        return instance;
    }

    /** bit 0x01: the media lets the offerwall run without GET_ACCOUNTS */
    public int getPermissionFlags() {
        return permissionFlags;
    }

    public void loadSettings(Context context) {
        SharedPreferences pref = context.getSharedPreferences("adpopcorn_parameter", Context.MODE_PRIVATE);
        googleAdId = pref.getString("google_ad_id", "");
        permissionFlags = pref.getInt("permission_flags", 0);
    }

    public void setGoogleAdId(String googleAdId) {
        this.googleAdId = googleAdId == null ? "" : googleAdId;
    }

    public String getGoogleAdId() {
        return googleAdId;
    }

    public void logEvent(String event, String value) {
        Logger.log(context, "IGAW_QA", "event " + event + " = " + value, 3);
    }

    /** the game has given the reward of this RTID: it is not handed on again */
    public void markRewardGiven(String rtid) {
        context.getSharedPreferences("adpopcorn_reward", Context.MODE_PRIVATE).edit().putBoolean(rtid, true).commit();
    }

    public boolean isRewardGiven(String rtid) {
        return context.getSharedPreferences("adpopcorn_reward", Context.MODE_PRIVATE).getBoolean(rtid, false);
    }
}
