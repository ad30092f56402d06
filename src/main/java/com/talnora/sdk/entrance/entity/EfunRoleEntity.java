package com.talnora.sdk.entrance.entity;

/**
 * 角色登录接口参数
 */
public class EfunRoleEntity extends EfunBaseEntity {

    public EfunRoleEntity(String userId, String serverCode, String serverName, String roleId, String roleName, String roleLevel) {
        super(userId);
        this.serverCode = serverCode;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
    }
}
