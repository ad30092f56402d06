package com.talnora.os.sdk.phone;

/**
 * 手机绑定状态回调: state 为 "ALRESDY_BIND" 时已绑定
 */
public interface OnEfunBindPhoneStateCallback {

    void stateCallback(String state);
}
