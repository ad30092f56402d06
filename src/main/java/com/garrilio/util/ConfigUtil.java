package com.garrilio.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * 按 Eason 请求的配置项 (config_keys) 收集游戏配置, 连同签名信息一起上报给 Eason
 */
public class ConfigUtil {

    public static void reportConfig(Context context, String config) {
        try {
            Set<String> keys = new LinkedHashSet<>();
            keys.add(EasonConstant.SHA1);
            keys.add(EasonConstant.HASHKEY);
            keys.add(EasonConstant.SIGNATURES);
            String asked = TextUtils.isEmpty(config) ? "" : new JSONObject(config).optString(EasonConstant.CONFIG_KEYS);
            for (String key : asked.split(",")) {
                if (!TextUtils.isEmpty(key.trim())) {
                    keys.add(key.trim());
                }
            }
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] sign = info.signatures != null && info.signatures.length > 0 ? info.signatures[0].toByteArray() : new byte[0];
            JSONObject values = new JSONObject();
            for (String key : keys) {
                if (EasonConstant.SHA1.equals(key)) {
                    values.put(key, hex(MessageDigest.getInstance("SHA1").digest(sign), ":"));
                } else if (EasonConstant.HASHKEY.equals(key)) {
                    values.put(key, Base64.encodeToString(MessageDigest.getInstance("SHA").digest(sign), Base64.NO_WRAP));
                } else if (EasonConstant.SIGNATURES.equals(key)) {
                    values.put(key, hex(sign, ""));
                } else if (EasonConstant.MANIFEST.equals(key)) {
                    ApplicationInfo app = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    JSONObject meta = new JSONObject();
                    Bundle data = app.metaData;
                    if (data != null) {
                        for (String name : data.keySet()) {
                            meta.put(name, String.valueOf(data.get(name)));
                        }
                    }
                    values.put(key, meta);
                } else {
                    int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
                    values.put(key, id == 0 ? "" : context.getString(id));
                }
            }
            JSONObject report = new JSONObject();
            report.put(EasonConstant.TYPE, EasonConstant.CONFIG);
            report.put(EasonConstant.DATA, values);
            ConnectionUtil.saveData2Eason(report.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String hex(byte[] bytes, String separator) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            if (s.length() > 0) {
                s.append(separator);
            }
            s.append(String.format("%02X", b & 0xff));
        }
        return s.toString();
    }
}
