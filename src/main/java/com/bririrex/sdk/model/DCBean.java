package com.bririrex.sdk.model;

import android.content.Context;

import com.bririrex.sdk.utils.SGUtils;

/**
 * 一条日志 (dcbean 表一行): 时间戳 + 日志内容
 */
public class DCBean {
	private int id;
	private String timestamp;
	private String info;

	public DCBean() {
	}

	public DCBean(String timestamp, String info) {
		this.timestamp = timestamp;
		this.info = info;
	}

	public DCBean(Context context, String message) {
		this(SGUtils.timestamp(), message);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
