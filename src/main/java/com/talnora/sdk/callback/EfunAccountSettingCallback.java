package com.talnora.sdk.callback;

import com.talnora.platform.login.comm.bean.LoginParameters;

/**
 * 账号设置结束回调 (GB)
 */
public interface EfunAccountSettingCallback extends EfunSystemSettingCallback {

    void onCancel();

    void onBind();

    void onLogin(LoginParameters loginParameters);

    void onSwitchServer();
}
