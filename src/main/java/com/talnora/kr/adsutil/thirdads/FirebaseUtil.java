package com.talnora.kr.adsutil.thirdads;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.talnora.interfaces.util.EfunConfigUtil;

/**
 * 韩国广告统计: Firebase
 */
public class FirebaseUtil {

    public static void trackingWithEvent(Context context, String eventName, String eventValue, String uid, String serverCode,
                                         String roleId, String roleName, String roleLevel, Bundle params) {
        if (!EfunConfigUtil.isFirebase(context)) {
            return;
        }
        Bundle data = params == null ? new Bundle() : params;
        data.putString("value", eventValue);
        data.putString("uid", uid);
        data.putString("serverCode", serverCode);
        data.putString("roleId", roleId);
        data.putString("roleName", roleName);
        data.putString("roleLevel", roleLevel);
        FirebaseAnalytics.getInstance(context).logEvent(eventName, data);
    }
}
