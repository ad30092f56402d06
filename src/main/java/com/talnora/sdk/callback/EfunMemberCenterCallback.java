package com.talnora.sdk.callback;

import com.talnora.platform.login.comm.bean.LoginParameters;

/**
 * 个人中心结束回调: type 为结束的原因 (如 2 登出, 4 关闭, 5 绑定), 切换账号时带新的登录结果
 */
public interface EfunMemberCenterCallback {

    void onProcessFinished(int type, LoginParameters loginParameters);
}
