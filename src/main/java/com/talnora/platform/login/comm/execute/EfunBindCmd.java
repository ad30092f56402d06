package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunStringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方账号绑定 Efun 账号 (账号/密码), 返回 {code, message, userid, timestamp, sign}
 */
public class EfunBindCmd extends EfunCommand {

    private final Context context;
    private final Map<String, String> params = new HashMap<>();

    public EfunBindCmd(Context context, String thirdPlateId, String loginName, String loginPwd, String email,
                       String thirdPlate, String platform, String advertisersName, String partnerName) {
        this.context = context.getApplicationContext();
        params.put("thirdPlateId", thirdPlateId);
        params.put("loginName", loginName);
        params.put("loginPwd", EfunStringUtil.toMd5(loginPwd, false));
        params.put("email", email);
        params.put("thirdPlate", thirdPlate);
        params.put("platform", platform);
        params.put("advertisersName", advertisersName);
        params.put("partnerName", partnerName);
    }

    @Override
    public void execute() throws Exception {
        String gameCode = EfunResConfiguration.getGameCode(context);
        String timestamp = String.valueOf(System.currentTimeMillis());
        params.put("gameCode", gameCode);
        params.put("timestamp", timestamp);
        params.put("signature", EfunStringUtil.toMd5(EfunResConfiguration.getAppKey(context) + timestamp
                + params.get("loginName") + params.get("loginPwd") + params.get("thirdPlateId") + gameCode, false));
        post("user_bindThird.shtml", params);
    }
}
