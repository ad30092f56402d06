package com.talnora.sdk.entrance.entity;

import com.talnora.core.callback.EfunPayCallBack;

/**
 * 补发未消耗的 Google 订单的接口参数
 */
public class EfunCheckPayOrdersEntity extends EfunBaseEntity {

    private transient EfunPayCallBack efunPayCallBack;

    public EfunCheckPayOrdersEntity(String userId, String serverCode, String roleId, String roleName, String roleLevel) {
        super(userId);
        this.serverCode = serverCode;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
    }

    /** 补单结果回调 (DMM 补单时使用) */
    public EfunPayCallBack getEfunPayCallBack() {
        return efunPayCallBack;
    }

    public void setEfunPayCallBack(EfunPayCallBack efunPayCallBack) {
        this.efunPayCallBack = efunPayCallBack;
    }
}
