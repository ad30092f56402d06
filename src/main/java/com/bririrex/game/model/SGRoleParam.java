package com.bririrex.game.model;

import com.bririrex.game.interf.SGReportDataBackInf;
import com.bririrex.game.interf.SGRoleOptCallBackInf;

/**
 * 角色参数
 */
public class SGRoleParam {
	private String roleId = "";
	private String serverId = "";
	private String roleName = "";
	private String roleLevel = "";
	private String desc = "";
	private String extendStr = "";
	private SGRoleOptCallBackInf callBack;
	private SGReportDataBackInf reportDataBack;

	public SGRoleParam(String roleId, String serverId, String roleName, String roleLevel,
			String desc, String extendStr, SGReportDataBackInf reportDataBack) {
		this.roleId = roleId;
		this.serverId = serverId;
		this.roleName = roleName;
		this.roleLevel = roleLevel;
		this.desc = desc;
		this.extendStr = extendStr;
		this.reportDataBack = reportDataBack;
	}

	public SGRoleParam(String roleName, String roleLevel, String desc, String extendStr,
			SGRoleOptCallBackInf callBack) {
		this.roleName = roleName;
		this.roleLevel = roleLevel;
		this.desc = desc;
		this.extendStr = extendStr;
		this.callBack = callBack;
	}

	public SGRoleParam(String roleName, String desc, String extendStr,
			SGRoleOptCallBackInf callBack) {
		this.roleName = roleName;
		this.desc = desc;
		this.extendStr = extendStr;
		this.callBack = callBack;
	}

	public SGRoleOptCallBackInf getCallBack() {
		return callBack;
	}

	public SGReportDataBackInf getReportDataBack() {
		return reportDataBack;
	}

	public String getLevel() {
		return roleLevel;
	}
}
