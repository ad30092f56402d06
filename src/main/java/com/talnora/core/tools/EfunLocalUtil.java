package com.talnora.core.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.talnora.core.db.EfunDatabase;

import java.util.UUID;

/**
 * 本机信息
 */
public class EfunLocalUtil {

    public static String getLocalAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** 本机唯一标识: 首次生成后保存 */
    public static String getEfunUUid(Context context) {
        String uuid = EfunDatabase.getSimpleString(context, EfunDatabase.EFUN_FILE, "efun_uuid");
        if (EfunStringUtil.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            EfunDatabase.saveSimpleInfo(context, EfunDatabase.EFUN_FILE, "efun_uuid", uuid);
        }
        return uuid;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceType() {
        return Build.MODEL;
    }

    /** 网络是否可用 */
    public static boolean isNetworkAvaiable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Wi-Fi MAC 地址, 读不到时返回 "" */
    public static String getLocalMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /** IMEI, 没有权限或读不到时返回 "" */
    public static String getLocalImeiAddress(Context context) {
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = telephony.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }
}
