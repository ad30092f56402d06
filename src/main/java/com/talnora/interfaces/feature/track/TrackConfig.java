package com.talnora.interfaces.feature.track;

import com.talnora.core.tools.EfunLogUtil;

public class TrackConfig {
    private static final String TAG = TrackConfig.class.getSimpleName();
    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.track.impl.";
    private static final String CLASS_NAME_TRACK_AE = CLASS_PACKAGE_NAME + "EfunTrackAE";
    private static final String CLASS_NAME_TRACK_TW = CLASS_PACKAGE_NAME + "EfunTrackTW";
    private static final String CLASS_NAME_TRACK_KR = CLASS_PACKAGE_NAME + "EfunTrackKR";
    private static final String CLASS_NAME_TRACK_GB = CLASS_PACKAGE_NAME + "EfunTrackGB";
    private static final String CLASS_NAME_TRACK_JP = CLASS_PACKAGE_NAME + "EfunTrackJP";

    /** 按市场代码选择埋点实现类 */
    public static String getTrackClassName(String marketCode) {
        switch (marketCode) {
            case "AE":
                return CLASS_NAME_TRACK_AE;
            case "HT":
                return CLASS_NAME_TRACK_TW;
            case "KR":
                return CLASS_NAME_TRACK_KR;
            case "GB":
                return CLASS_NAME_TRACK_GB;
            case "JP":
                return CLASS_NAME_TRACK_JP;
            default:
                EfunLogUtil.logE(TAG + ":市场代码配置有误：" + marketCode);
                throw new RuntimeException("配置有误！！");
        }
    }
}
