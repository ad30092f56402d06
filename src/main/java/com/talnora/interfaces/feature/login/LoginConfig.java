package com.talnora.interfaces.feature.login;

import com.talnora.core.tools.EfunLogUtil;

public class LoginConfig {
    private static final String TAG = LoginConfig.class.getSimpleName();
    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.login.impl.";
    private static final String CLASS_NAME_LOGIN_AE = CLASS_PACKAGE_NAME + "EfunLoginAE";
    private static final String CLASS_NAME_LOGIN_TW = CLASS_PACKAGE_NAME + "EfunLoginTW";
    private static final String CLASS_NAME_LOGIN_KR = CLASS_PACKAGE_NAME + "EfunLoginKR";
    private static final String CLASS_NAME_LOGIN_GB = CLASS_PACKAGE_NAME + "EfunLoginGB";
    private static final String CLASS_NAME_LOGIN_JP = CLASS_PACKAGE_NAME + "EfunLoginJP";

    /** 按市场代码选择登录实现类 */
    public static String getLoginClassName(String marketCode) {
        switch (marketCode) {
            case "AE":
                return CLASS_NAME_LOGIN_AE;
            case "HT":
                return CLASS_NAME_LOGIN_TW;
            case "KR":
                return CLASS_NAME_LOGIN_KR;
            case "GB":
                return CLASS_NAME_LOGIN_GB;
            case "JP":
                return CLASS_NAME_LOGIN_JP;
            default:
                EfunLogUtil.logE(TAG + ":市场代码配置有误：" + marketCode);
                throw new RuntimeException("配置有误！！");
        }
    }
}
