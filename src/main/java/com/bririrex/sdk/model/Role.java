package com.bririrex.sdk.model;

/**
 * 待上报的角色等级 (RoleLevelTable 一行)
 */
public class Role {
	private int id;
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String serverId;
	private String serverName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	@Override
	public String toString() {
		return "Role{id=" + id + ", roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel
				+ ", serverId=" + serverId + ", serverName=" + serverName + "}";
	}
}
