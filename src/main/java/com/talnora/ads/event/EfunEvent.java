package com.talnora.ads.event;

import android.app.Activity;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.command.impl.EfunPostCmd;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏事件上报 Efun 服务器 (创角、角色登录/登出、升级、完成引导)
 */
public class EfunEvent {

    public static void logEvent(Activity activity, String uid, String event, String roleLevel, String serverCode) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", uid);
        params.put("event", event);
        params.put("roleLevel", roleLevel);
        params.put("serverCode", serverCode);
        params.put("platform", EfunResConfiguration.getAppPlatform(activity));
        EfunPostCmd.postToGame(activity, "event_logEvent.shtml", params);
    }
}
