package com.talnora.ads.adjust.util;

import android.content.Context;

import com.talnora.core.tools.EfunLogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 读 assets 里的广告事件配置 JSON: {"adjust":{"事件名":"token",...},...}
 */
public class EfunAssetsMgr {

    /** 文件或 key 不存在时返回空表 */
    public static Map<String, String> parseJsonToMap(Context context, String key, String assetName) {
        Map<String, String> map = new HashMap<>();
        try {
            InputStream in = context.getAssets().open(assetName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            JSONObject events = new JSONObject(out.toString("UTF-8")).optJSONObject(key);
            if (events != null) {
                Iterator<String> names = events.keys();
                while (names.hasNext()) {
                    String name = names.next();
                    map.put(name, events.optString(name));
                }
            }
        } catch (Exception e) {
            EfunLogUtil.logE("EfunAssetsMgr", assetName + ": " + e);
        }
        return map;
    }
}
