package com.bririrex.game.model;

import com.bririrex.sdk.net.SGDataJson;

/**
 * 当前用户: 平台账号与游戏角色
 */
public class SGUser {
	private String uid = "";
	private String token = "";
	private String openId = "";
	private String thirdPartyUserName = "";
	private String roleGameUid = "";
	private String roleGameName = "";
	private String roleGameLevel = "";

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getToken() {
		return token;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getThirdPartyUserName() {
		return thirdPartyUserName;
	}

	public void setThirdPartyUserName(String thirdPartyUserName) {
		this.thirdPartyUserName = thirdPartyUserName;
	}

	public String getRoleGameUid() {
		return roleGameUid;
	}

	public void setRoleGameUid(String roleGameUid) {
		this.roleGameUid = roleGameUid;
	}

	public void setRoleGameName(String roleGameName) {
		this.roleGameName = roleGameName;
	}

	public void setRoleGameLevel(String roleGameLevel) {
		this.roleGameLevel = roleGameLevel;
	}

	/** 登出: 清除账号与角色 */
	public void logout() {
		uid = "";
		token = "";
		openId = "";
		thirdPartyUserName = "";
		roleGameUid = "";
		roleGameName = "";
		roleGameLevel = "";
	}

	/** 用服务器返回的用户信息 (info 中 uid, token, username) 更新 */
	public void update(SGDataJson data) {
		if (data == null || !data.isOK()) {
			return;
		}
		uid = data.getString("uid", uid);
		token = data.getString("token", token);
		thirdPartyUserName = data.getString("username", thirdPartyUserName);
	}
}
