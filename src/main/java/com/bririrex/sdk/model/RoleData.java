package com.bririrex.sdk.model;

/**
 * 上报失败的创建角色数据 (CreateRoleTable 一行)
 */
public class RoleData {
	private int id;
	private String roleId;
	private String data;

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

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
