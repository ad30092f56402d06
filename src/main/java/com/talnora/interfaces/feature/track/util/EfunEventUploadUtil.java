package com.talnora.interfaces.feature.track.util;

import android.app.Activity;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.command.impl.EfunPostCmd;
import com.talnora.core.tools.EfunLocalUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Efun 广告数据上报 (韩国、英文市场): type 为 role (角色事件) 或 newRole (新角色事件)
 */
public class EfunEventUploadUtil {

    public static void efunUploadAds(Activity activity, String type, String event, String uid, String serverCode,
                                     String roleId, String roleName, String roleLevel) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("event", event);
        params.put("userId", uid);
        params.put("serverCode", serverCode);
        params.put("roleId", roleId);
        params.put("roleName", roleName);
        params.put("roleLevel", roleLevel);
        params.put("platform", EfunResConfiguration.getAppPlatform(activity));
        params.put("androidId", EfunLocalUtil.getLocalAndroidId(activity));
        EfunPostCmd.postToGame(activity, "ads_uploadEvent.shtml", params);
    }
}
