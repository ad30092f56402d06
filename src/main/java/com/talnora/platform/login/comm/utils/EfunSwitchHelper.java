package com.talnora.platform.login.comm.utils;

import android.content.Context;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.task.command.impl.EfunPostCmd;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 统一开关: 按开关名 (逗号分隔) 向游戏域名取开关配置, 主线程回调
 */
public class EfunSwitchHelper {

    public static void switchInitByTypeNames(Context context, String typeNames, final OnEfunSwitchCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("gameCode", EfunResConfiguration.getGameCode(context));
        params.put("typeNames", typeNames);
        params.put("platform", EfunResConfiguration.getAppPlatform(context));
        params.put("language", EfunResConfiguration.getSDKLanguage(context));
        params.put("packageName", context.getPackageName());
        params.put("versionName", EfunLocalUtil.getVersionName(context));
        EfunPostCmd cmd = new EfunPostCmd("switch_typeNames.shtml", params);
        cmd.setPreferredUrl(EfunResConfiguration.getGamePreferredUrl(context));
        cmd.setSparedUrl(EfunResConfiguration.getGameSpareUrl(context));
        cmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand command) {
                if (callBack != null) {
                    callBack.switchCallBack(new SwitchParameters(command.getResponse()));
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute(context, cmd);
    }
}
