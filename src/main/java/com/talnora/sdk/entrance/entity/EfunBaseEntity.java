package com.talnora.sdk.entrance.entity;

import java.io.Serializable;

/**
 * 各接口参数集合的公共部分: 用户、服务器、角色信息
 */
public class EfunBaseEntity implements Serializable {

    protected String userId;
    protected String serverCode;
    protected String serverName;
    protected String roleId;
    protected String roleName;
    protected String roleLevel;
    protected String remark;

    public EfunBaseEntity(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getServerCode() {
        return serverCode;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{userId=" + userId + ", serverCode=" + serverCode + ", serverName=" + serverName
                + ", roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel + ", remark=" + remark + "}";
    }
}
