/*
 * Turns a PlatformType into the fully qualified name of its implementation class in the impl
 * package; for example, KR gives "com.talnora.interfaces.feature.platform.impl.EfunPlatformKR".
 */
package com.talnora.interfaces.feature.platform;

import com.talnora.core.tools.EfunLogUtil;

public class PlatformConfig {
    private static final String TAG = PlatformConfig.class.getSimpleName();
    /**
     * The trailing dot is needed because each simple class name is appended directly.
     */
    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.platform.impl.";
    private static final String CLASS_NAME_PLATFORM_AE = CLASS_PACKAGE_NAME + "EfunPlatformAE";
    private static final String CLASS_NAME_PLATFORM_TW = CLASS_PACKAGE_NAME + "EfunPlatformTW";
    private static final String CLASS_NAME_PLATFORM_KR = CLASS_PACKAGE_NAME + "EfunPlatformKR";
    private static final String CLASS_NAME_PLATFORM_GB = CLASS_PACKAGE_NAME + "EfunPlatformGB";
    private static final String CLASS_NAME_PLATFORM_JP = CLASS_PACKAGE_NAME + "EfunPlatformJP";

    public static String getPlatformClassName(EfunPlatformFactroy.PlatformType platformType) {
        // A null type means the factory did not recognise the market code. The error is logged,
        // and the exception then fails the create call.
        if (platformType == null) {
            EfunLogUtil.logE(TAG + ":platformType 没有初始化！！！");
            throw new RuntimeException("配置有误！！");
        }

        switch (platformType) {
            case AE:
                return CLASS_NAME_PLATFORM_AE;
            case TW:
                return CLASS_NAME_PLATFORM_TW;
            case KR:
                return CLASS_NAME_PLATFORM_KR;
            case GB:
                return CLASS_NAME_PLATFORM_GB;
            case JP:
                return CLASS_NAME_PLATFORM_JP;
            // This is reached only if PlatformType gains a value that is not listed here.
            default:
                throw new RuntimeException("配置有误！！");
        }
    }
}
