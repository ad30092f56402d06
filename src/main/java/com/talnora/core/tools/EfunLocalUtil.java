package com.talnora.core.tools;

import android.content.Context;
import android.net.wifi.WifiInfo;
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

    /** Wi-Fi 的 MAC 地址, 取不到时为 "" */
    public static String getLocalMacAddress(Context context) {
        try {
            WifiInfo info = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    /** IMEI, 没有权限或取不到时为 "" */
    public static String getLocalImeiAddress(Context context) {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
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
}
