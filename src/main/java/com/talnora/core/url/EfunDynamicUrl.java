package com.talnora.core.url;

import android.content.Context;

import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.impl.EfunDynamicUrlCmd;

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
}
