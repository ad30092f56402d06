package com.talnora.sdk.entrance.constant;

/**
 * 分享方式
 */
public enum EfunShareType {
    EFUN_SHARE_KAKAO, EFUN_SHARE_FB_LOCAL_PICTURE, EFUN_SHARE_INSTAGRAM
}
