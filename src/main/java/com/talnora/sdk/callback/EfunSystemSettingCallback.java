package com.talnora.sdk.callback;

/**
 * 系统设置回调 (各市场的子接口, 如 EfunAccountSettingCallback)
 */
public interface EfunSystemSettingCallback {
}
