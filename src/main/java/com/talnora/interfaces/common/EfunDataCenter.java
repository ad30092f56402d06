package com.talnora.interfaces.common;

/**
 * 当前登录的用户与角色 (角色登录时记录, 角色登出时清除)
 */
public class EfunDataCenter {

    private static EfunDataCenter instance;

    private String userId;
    private String serverCode;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;

    public static synchronized EfunDataCenter getInstance() {
        if (instance == null) {
            instance = new EfunDataCenter();
        }
        return instance;
    }

    public void setRoleInfo(String userId, String serverCode, String serverName, String roleId, String roleName, String roleLevel) {
        this.userId = userId;
        this.serverCode = serverCode;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
    }

    public void clearRoleInfo() {
        setRoleInfo(null, null, null, null, null, null);
    }

    public String getUserId() {
        return userId;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }
}
