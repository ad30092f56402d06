package com.talnora.guide.bean;

import android.content.Context;

/**
 * Guide商店一次储值的信息：应用id、储值品项、订单号、Cultureland支付的controlCode
 * */
public class EfunGuideMessageBean extends EfunBasePaymentBean {
	private String appId;
	private String projectId;
	private String efunOrderId;
	private String controlCode;

	public EfunGuideMessageBean(Context context) {
		super(context);
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getEfunOrderId() {
		return efunOrderId;
	}

	public void setEfunOrderId(String efunOrderId) {
		this.efunOrderId = efunOrderId;
	}

	public String getControlCode() {
		return controlCode;
	}

	public void setControlCode(String controlCode) {
		this.controlCode = controlCode;
	}
}
