package com.talnora.interfaces.feature.track;

import com.talnora.core.tools.EfunLogUtil;

public class TrackConfig {
    private static final String TAG = TrackConfig.class.getSimpleName();
    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.track.impl.";
    /** 各市场的分发相同, 用同一个实现类 */
    private static final String CLASS_NAME_TRACK = CLASS_PACKAGE_NAME + "EfunTrackImpl";

    /** 按市场代码选择埋点实现类 */
    public static String getTrackClassName(String marketCode) {
        switch (marketCode) {
            case "AE":
            case "HT":
            case "KR":
            case "GB":
            case "JP":
                return CLASS_NAME_TRACK;
            default:
                EfunLogUtil.logE(TAG + ":市场代码配置有误：" + marketCode);
                throw new RuntimeException("配置有误！！");
        }
    }
}
