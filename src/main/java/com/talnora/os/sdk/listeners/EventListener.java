package com.talnora.os.sdk.listeners;

import android.content.Context;

/**
 * 登录模块的注册/登录事件监听: loginType 为登录方式 (如 1 设备, 3 Facebook, 10 Efun 账号)
 */
public abstract class EventListener {

    public abstract void loginEvent(Context context, int loginType);

    public abstract void registerEvent(Context context, int loginType);
}
