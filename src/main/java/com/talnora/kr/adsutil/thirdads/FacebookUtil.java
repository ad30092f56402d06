package com.talnora.kr.adsutil.thirdads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.efun.EfunFacebookProxy;
import com.talnora.interfaces.util.EfunConfigUtil;

/**
 * 韩国广告统计: Facebook
 */
public class FacebookUtil {

    public static void trackingWithEvent(Context context, String eventName, String eventValue, String uid, String serverCode,
                                         String roleId, String roleName, String roleLevel) {
        if (!(context instanceof Activity) || !EfunConfigUtil.isFbEvent(context)) {
            return;
        }
        Bundle data = new Bundle();
        data.putString("value", eventValue);
        data.putString("uid", uid);
        data.putString("serverCode", serverCode);
        data.putString("roleId", roleId);
        data.putString("roleName", roleName);
        data.putString("roleLevel", roleLevel);
        EfunFacebookProxy.trackingEvent((Activity) context, eventName, data);
    }
}
