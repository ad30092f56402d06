package com.talnora.sdk.entrance.entity;

import com.talnora.platform.login.comm.callback.EfunLogoutListener;

/**
 * 登出接口参数
 */
public class EfunLogoutEntity extends EfunBaseEntity {

    private transient EfunLogoutListener efunLogoutCallBack;

    public EfunLogoutEntity(EfunLogoutListener efunLogoutCallBack) {
        super(null);
        this.efunLogoutCallBack = efunLogoutCallBack;
    }

    public EfunLogoutListener getEfunLogoutCallBack() {
        return efunLogoutCallBack;
    }
}
