// Stand-in for Efun's global (GB) login UI module (com.talnora.os.global): the account screen's callback.
package com.talnora.os.global.callback;

import com.talnora.platform.login.comm.bean.LoginParameters;

public interface EfunAccountSettingCallback {

    void onCancel();

    void onFinishBind();

    void onFinishLogin(LoginParameters loginParameters);

    void onFinishSwitchServer();
}
