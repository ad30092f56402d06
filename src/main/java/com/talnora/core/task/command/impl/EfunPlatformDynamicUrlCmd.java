package com.talnora.core.task.command.impl;

import android.content.Context;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.http.HttpRequest;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * 平台的动态域名: 版本文件 (一行版本号) 与域名清单 ({"efunGamePreferredUrl":"..",...}), 保存时加前缀 KEY_PREFIX
 */
public class EfunPlatformDynamicUrlCmd extends EfunCommand {
    public static final String KEY_PREFIX = "platform_";
    private static final String KEY_VERSION = KEY_PREFIX + "domainVersion";

    private final Context context;
    private final String versionUrl;
    private final String versionSpareUrl;
    private final String inventoryUrl;
    private final String inventorySpareUrl;

    public EfunPlatformDynamicUrlCmd(Context context, String versionUrl, String versionSpareUrl, String inventoryUrl, String inventorySpareUrl) {
        this.context = context.getApplicationContext();
        this.versionUrl = versionUrl;
        this.versionSpareUrl = versionSpareUrl;
        this.inventoryUrl = inventoryUrl;
        this.inventorySpareUrl = inventorySpareUrl;
    }

    private static String get(String preferred, String spare) {
        String result = HttpRequest.get(preferred);
        if (EfunStringUtil.isEmpty(result)) {
            result = HttpRequest.get(spare);
        }
        return result;
    }

    @Override
    public void execute() throws Exception {
        String version = get(versionUrl, versionSpareUrl);
        if (EfunStringUtil.isEmpty(version)) {
            return;
        }
        version = version.trim();
        if (version.equals(EfunDatabase.getSimpleString(context, EfunDatabase.EFUN_FILE, KEY_VERSION))) {
            return;
        }
        String inventory = get(inventoryUrl, inventorySpareUrl);
        EfunLogUtil.logI("EfunPlatformDynamicUrlCmd", "inventory: " + inventory);
        if (EfunStringUtil.isEmpty(inventory)) {
            return;
        }
        JSONObject domains = new JSONObject(inventory);
        Iterator<String> keys = domains.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            EfunDatabase.saveSimpleInfo(context, EfunDatabase.EFUN_FILE, KEY_PREFIX + key, domains.getString(key));
        }
        EfunDatabase.saveSimpleInfo(context, EfunDatabase.EFUN_FILE, KEY_VERSION, version);
    }
}
