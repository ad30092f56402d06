package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunBindCallback;

/**
 * 绑定手机接口参数
 */
public class EfunBindEntity extends EfunBaseEntity {

    public enum EfunBindingType {
        BIND_PHONE, CHECK_PHONE_BINDING_STATE
    }

    private EfunBindingType bindingType;
    private transient EfunBindCallback efunBindCallback;

    public EfunBindEntity(EfunBindingType bindingType, String serverCode, String roleId, EfunBindCallback efunBindCallback) {
        super(null);
        this.bindingType = bindingType;
        this.serverCode = serverCode;
        this.roleId = roleId;
        this.efunBindCallback = efunBindCallback;
    }

    public EfunBindingType getBindingType() {
        return bindingType;
    }

    public EfunBindCallback getEfunBindCallback() {
        return efunBindCallback;
    }

    @Override
    public String toString() {
        return super.toString() + "{bindingType=" + bindingType + "}";
    }
}
