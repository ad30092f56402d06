package com.talnora.os.sdk.phone;

import android.app.Activity;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.task.command.impl.EfunPostCmd;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询账号的手机绑定状态 (登录服务器 user_checkBindPhone)
 */
public class EfunCheckBindPhone {

    public static final String STATE_ALREADY_BIND = "ALRESDY_BIND";
    public static final String STATE_QUERY_FAILED = "QUERY_FAILED";

    public static void checkBindPhone(Activity activity, String uid, final OnEfunBindPhoneStateCallback callback) {
        String gameCode = EfunResConfiguration.getGameCode(activity);
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", uid);
        params.put("gameCode", gameCode);
        params.put("timestamp", timestamp);
        params.put("signature", EfunStringUtil.toMd5(EfunResConfiguration.getAppKey(activity) + gameCode + timestamp + uid, false));
        EfunPostCmd cmd = new EfunPostCmd("user_checkBindPhone.shtml", params);
        cmd.setPreferredUrl(EfunResConfiguration.getLoginPreferredUrl(activity));
        cmd.setSparedUrl(EfunResConfiguration.getLoginSpareUrl(activity));
        cmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand command) {
                String state = STATE_QUERY_FAILED;
                try {
                    JSONObject result = new JSONObject(command.getResponse());
                    if ("1000".equals(result.optString("code"))) {
                        state = result.optString("state", STATE_QUERY_FAILED);
                    }
                } catch (Exception e) {
                    EfunLogUtil.logE("EfunCheckBindPhone", "check bind phone: " + command.getResponse());
                }
                if (callback != null) {
                    callback.stateCallback(state);
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute(activity, cmd);
    }
}
