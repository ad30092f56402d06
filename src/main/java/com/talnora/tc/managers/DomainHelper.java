package com.talnora.tc.managers;

import android.content.Context;

import com.talnora.core.res.EfunResConfiguration;

/**
 * 登录域名: 动态域名下发的值, 没有时用 efunLoginPreferredUrl / efunLoginSpareUrl 资源
 */
public class DomainHelper {

    public static String getLoginPreferredUrl(Context context) {
        return EfunResConfiguration.getLoginPreferredUrl(context);
    }

    public static String getLoginSpareUrl(Context context) {
        return EfunResConfiguration.getLoginSpareUrl(context);
    }
}
