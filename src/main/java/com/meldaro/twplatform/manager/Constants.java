/*
 * Holds fixed request values: the platform and group codes, the package version sent with
 * requests, and the interface paths that are appended to a domain.
 */
package com.meldaro.twplatform.manager;

/**
 * 请求相关常量
 */

public class Constants {
    // 通道编码
    public static final String PLATFORM = "tn";
    // 渠道编码
    public static final String PLATFORM_GROUP = "pftn";
    public static final String PACKAGE_VERSION = "3.4.0";
    // 开启悬浮按钮接口
    public static final String GAME_OPENFLOATBUTTON = "game_openFloatButton.shtml";
    // 获取会员信息
    public static final String MEMBERINFO = "v2/member_getMemberInfo.shtml";
}
