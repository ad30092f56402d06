package com.talnora.sdk.entrance.entity;

/**
 * 创建平台 (悬浮窗) 接口参数
 */
public class EfunPlatformEntity extends EfunBaseEntity {

    public EfunPlatformEntity(String userId, String serverCode, String roleId, String roleName, String roleLevel, String remark) {
        super(userId);
        this.serverCode = serverCode;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.remark = remark;
    }
}
