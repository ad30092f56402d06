package com.talnora.kr.adsutil;

import android.app.Activity;
import android.os.Bundle;

import com.talnora.kr.adsutil.thirdads.AdjustHelper;
import com.talnora.kr.adsutil.thirdads.FacebookUtil;
import com.talnora.kr.adsutil.thirdads.FirebaseUtil;

/**
 * 韩国广告统计入口: 同一事件发到 Firebase、Facebook、Adjust (各自按配置决定是否上报)
 */
public class EfunKrAdsUtils {

    private static EfunKrAdsUtils instance;

    public static synchronized EfunKrAdsUtils getInstance() {
        if (instance == null) {
            instance = new EfunKrAdsUtils();
        }
        return instance;
    }

    public void trackEvent(Activity activity, String eventName, String eventValue, String uid, String serverCode,
                           String roleId, String roleName, String roleLevel, Bundle params) {
        FirebaseUtil.trackingWithEvent(activity, eventName, eventValue, uid, serverCode, roleId, roleName, roleLevel, params);
        FacebookUtil.trackingWithEvent(activity, eventName, eventValue, uid, serverCode, roleId, roleName, roleLevel);
        AdjustHelper.trackingWithEvent(activity, eventName, eventValue, uid, serverCode, roleId, roleName, roleLevel);
    }
}
