package com.talnora.core.task.command.impl;

import android.content.Context;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunStringUtil;

import java.util.Map;

/**
 * 表单 POST 到 <域名>/<接口>.shtml
 */
public class EfunPostCmd extends EfunCommand {

    private final String api;
    private final Map<String, String> params;

    public EfunPostCmd(String api, Map<String, String> params) {
        this.api = api;
        this.params = params;
    }

    @Override
    public void execute() throws Exception {
        post(api, params);
    }

    /** 加上 gameCode、timestamp 与签名 md5(appKey + gameCode + timestamp + userId), 异步发到游戏域名 */
    public static void postToGame(Context context, String api, Map<String, String> params) {
        String gameCode = EfunResConfiguration.getGameCode(context);
        String timestamp = String.valueOf(System.currentTimeMillis());
        params.put("gameCode", gameCode);
        params.put("timestamp", timestamp);
        params.put("signature", EfunStringUtil.toMd5(EfunResConfiguration.getAppKey(context) + gameCode + timestamp + params.get("userId"), false));
        EfunPostCmd cmd = new EfunPostCmd(api, params);
        cmd.setPreferredUrl(EfunResConfiguration.getGamePreferredUrl(context));
        cmd.setSparedUrl(EfunResConfiguration.getGameSpareUrl(context));
        EfunCommandExecute.getInstance().asynExecute(context, cmd);
    }
}
