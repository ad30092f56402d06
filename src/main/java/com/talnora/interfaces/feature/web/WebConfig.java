package com.talnora.interfaces.feature.web;

import com.talnora.core.tools.EfunLogUtil;

public class WebConfig {
    private static final String TAG = WebConfig.class.getSimpleName();
    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.web.impl.";
    private static final String CLASS_NAME_WEB_AE = CLASS_PACKAGE_NAME + "EfunWebPageAe";
    private static final String CLASS_NAME_WEB_TW = CLASS_PACKAGE_NAME + "EfunWebPageTw";
    private static final String CLASS_NAME_WEB_KR = CLASS_PACKAGE_NAME + "EfunWebPageKr";
    private static final String CLASS_NAME_WEB_GB = CLASS_PACKAGE_NAME + "EfunWebPageGb";
    private static final String CLASS_NAME_WEB_JP = CLASS_PACKAGE_NAME + "EfunWebPageJp";

    /** 按市场代码选择 Web 页面实现类 */
    public static String getWebClassName(String marketCode) {
        switch (marketCode) {
            case "AE":
                return CLASS_NAME_WEB_AE;
            case "HT":
                return CLASS_NAME_WEB_TW;
            case "KR":
                return CLASS_NAME_WEB_KR;
            case "GB":
                return CLASS_NAME_WEB_GB;
            case "JP":
                return CLASS_NAME_WEB_JP;
            default:
                EfunLogUtil.logE(TAG + ":市场代码配置有误：" + marketCode);
                throw new RuntimeException("配置有误！！");
        }
    }
}
