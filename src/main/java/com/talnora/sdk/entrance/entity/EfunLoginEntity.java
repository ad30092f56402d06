package com.talnora.sdk.entrance.entity;

import com.talnora.platform.login.comm.callback.OnEfunLoginListener;

/**
 * 登录接口参数
 */
public class EfunLoginEntity extends EfunBaseEntity {

    private transient OnEfunLoginListener efunLoginCallback;

    public EfunLoginEntity(OnEfunLoginListener efunLoginCallback) {
        super(null);
        this.efunLoginCallback = efunLoginCallback;
    }

    public OnEfunLoginListener getEfunLoginCallback() {
        return efunLoginCallback;
    }

    public void setEfunLoginCallback(OnEfunLoginListener efunLoginCallback) {
        this.efunLoginCallback = efunLoginCallback;
    }
}
