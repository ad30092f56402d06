// Stand-in for Efun's English (AE) login UI module (com.talnora.os.login): init fetches the dynamic domains.
package com.talnora.os.login.entrance;

import android.app.Activity;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.url.EfunDynamicUrl;

/**
 * 英文市场 (AE) 登录平台: 初始化时取动态域名
 */
public class EfunLoginPlatform {

    private static EfunLoginPlatform instance;

    public static synchronized EfunLoginPlatform getInstance() {
        if (instance == null) {
            instance = new EfunLoginPlatform();
        }
        return instance;
    }

    public void init(Activity activity, String dynamicPreferredUrl, String dynamicSpareUrl) {
        EfunDynamicUrl.initDynamicUrl(activity, EfunResConfiguration.getGameCode(activity), dynamicPreferredUrl, dynamicSpareUrl, null);
    }
}
