package com.talnora.tc.util;

import android.content.Context;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.command.impl.EfunPostCmd;

import java.util.HashMap;
import java.util.Map;

/**
 * TW UI 事件上报 Efun 服务器 (绑定等)
 */
public class TrackUtil {

    public static void eventLog(Context context, String event, String userId, String sign) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("event", event);
        params.put("sign", sign);
        params.put("platform", EfunResConfiguration.getAppPlatform(context));
        EfunPostCmd.postToGame(context, "event_logEvent.shtml", params);
    }
}
