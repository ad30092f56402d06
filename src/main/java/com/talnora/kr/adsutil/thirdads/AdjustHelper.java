package com.talnora.kr.adsutil.thirdads;

import android.content.Context;

import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.interfaces.util.EfunConfigUtil;

/**
 * 韩国广告统计: Adjust (事件 token 按事件名取)
 */
public class AdjustHelper {

    public static void trackingWithEvent(Context context, String eventName, String eventValue, String uid, String serverCode,
                                         String roleId, String roleName, String roleLevel) {
        if (EfunConfigUtil.isAdjust(context)) {
            EfunAdjustProxy.getInstance().adjustEventTracking(context, eventName);
        }
    }
}
