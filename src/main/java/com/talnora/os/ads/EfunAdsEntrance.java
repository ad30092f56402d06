package com.talnora.os.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.efun.EfunFacebookProxy;

/**
 * 广告事件入口
 */
public class EfunAdsEntrance {

    private static EfunAdsEntrance instance;

    public static synchronized EfunAdsEntrance getInstance(Context context) {
        if (instance == null) {
            instance = new EfunAdsEntrance();
        }
        return instance;
    }

    /** Facebook 注册完成事件 */
    public void efunFbLogRegistrationEvent(Context context, String registrationMethod) {
        if (context instanceof Activity) {
            Bundle params = new Bundle();
            params.putString("fb_registration_method", registrationMethod);
            EfunFacebookProxy.trackingEvent((Activity) context, "fb_mobile_complete_registration", params);
        }
    }
}
