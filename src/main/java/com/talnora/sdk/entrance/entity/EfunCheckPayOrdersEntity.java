package com.talnora.sdk.entrance.entity;

/**
 * 补发未消耗的 Google 订单的接口参数
 */
public class EfunCheckPayOrdersEntity extends EfunBaseEntity {

    public EfunCheckPayOrdersEntity(String userId, String serverCode, String roleId, String roleName, String roleLevel) {
        super(userId);
        this.serverCode = serverCode;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
    }
}
