package com.bririrex.game.model;

/**
 * 版本检查结果: 是否强制更新, 版本号, 下载地址, 公告/广告 (at, json 字符串)
 */
public class UpdateInfo {
	private boolean update;
	private String code = "";
	private String url = "";
	private String at = "";

	public boolean isUpdate() {
		return update;
	}

	public void setUpdate(boolean update) {
		this.update = update;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAt() {
		return at;
	}

	public void setAt(String at) {
		this.at = at;
	}
}
