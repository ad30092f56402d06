package com.talnora.os.global.login.entrance;

import android.app.Activity;

import com.talnora.core.tools.EfunLogUtil;

/**
 * 全球市场 (GB) 登录平台
 */
public class EfunLoginPlatform {

    private static EfunLoginPlatform instance;

    public static synchronized EfunLoginPlatform getInstance() {
        if (instance == null) {
            instance = new EfunLoginPlatform();
        }
        return instance;
    }

    public void init(Activity activity) {
        EfunLogUtil.logI("EfunLoginPlatform", "GB login platform init");
    }
}
