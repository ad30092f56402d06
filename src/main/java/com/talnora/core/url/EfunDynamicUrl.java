package com.talnora.core.url;

import android.content.Context;

import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.task.command.impl.EfunDynamicUrlCmd;
import com.talnora.core.task.command.impl.EfunPlatformDynamicUrlCmd;
import com.talnora.core.tools.EfunStringUtil;

/**
 * 动态域名: 从首选的动态域名服务取各业务域名, 失败时改用备用服务
 */
public class EfunDynamicUrl {

    public static void initDynamicUrl(Context context, String gameCode, String preferredUrl, String spareUrl, EfunCommandCallBack callBack) {
        EfunDynamicUrlCmd cmd = new EfunDynamicUrlCmd(context, gameCode);
        cmd.setPreferredUrl(preferredUrl);
        cmd.setSparedUrl(spareUrl);
        cmd.setCallback(callBack);
        EfunCommandExecute.getInstance().asynExecute(context, cmd);
    }

    /**
     * 平台的动态域名: 版本文件变了 (或还没有域名) 时下载域名清单并保存; 首选地址失败时用备用地址
     */
    public static void initPlatformDynamicUrl(Context context, String versionUrl, String versionSpareUrl,
                                              String inventoryUrl, String inventorySpareUrl, EfunCommandCallBack callBack) {
        EfunPlatformDynamicUrlCmd cmd = new EfunPlatformDynamicUrlCmd(context, versionUrl, versionSpareUrl, inventoryUrl, inventorySpareUrl);
        cmd.setCallback(callBack);
        EfunCommandExecute.getInstance().asynExecute(context, cmd);
    }

    /**
     * 取保存的平台域名: 每个 key 的域名填入 values (没有保存的保留原值)
     */
    public static String[] getPlatformDynamicUrls(Context context, String[] keys, String[] values) {
        for (int i = 0; i < keys.length; i++) {
            String url = EfunDatabase.getSimpleString(context, EfunDatabase.EFUN_FILE, EfunPlatformDynamicUrlCmd.KEY_PREFIX + keys[i]);
            if (!EfunStringUtil.isEmpty(url)) {
                values[i] = url;
            }
        }
        return values;
    }
}
