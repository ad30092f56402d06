package com.talnora.interfaces.feature.share;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.sdk.entrance.constant.EfunShareType;

public class ShareConfig {
    private static final String TAG = ShareConfig.class.getSimpleName();
    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.share.impl.";
    private static final String CLASS_NAME_SHARE_KAKAO = CLASS_PACKAGE_NAME + "EfunShareKakao";
    private static final String CLASS_NAME_SHARE_FACEBOOK = CLASS_PACKAGE_NAME + "EfunShareFacebook";
    private static final String CLASS_NAME_SHARE_INSTAGRAM = CLASS_PACKAGE_NAME + "EfunShareInstagram";

    /** 按分享方式选择实现类 */
    public static String getShareClassName(EfunShareType shareType) {
        if (shareType == null) {
            EfunLogUtil.logE(TAG + ":shareType 没有初始化！！！");
            throw new RuntimeException("配置有误！！");
        }
        switch (shareType) {
            case EFUN_SHARE_KAKAO:
                return CLASS_NAME_SHARE_KAKAO;
            case EFUN_SHARE_FB_LOCAL_PICTURE:
                return CLASS_NAME_SHARE_FACEBOOK;
            case EFUN_SHARE_INSTAGRAM:
                return CLASS_NAME_SHARE_INSTAGRAM;
            default:
                throw new RuntimeException("配置有误！！");
        }
    }
}
