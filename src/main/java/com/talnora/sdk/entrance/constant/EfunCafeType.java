package com.talnora.sdk.entrance.constant;

/**
 * Naver cafe 页面
 */
public enum EfunCafeType {
    EFUN_CAFE_HOME
}
