package com.bririrex.game.model;

import com.bririrex.game.interf.SGPayCallBackInf;
import com.bririrex.game.utils.SGMoneyUtils;

/**
 * 支付参数
 */
public class SGPayParam {
	private SGMoneyUtils money;
	private String callbackInfo;
	private String callbackUrl;
	private String itemName;
	private String itemId;
	private int itemCount;
	/** 0 定额, 1 非定额 */
	private int type;
	private SGPayCallBackInf payCallback;
	private String orderId;
	private String otherInfo;

	public SGPayParam(SGMoneyUtils money, String callbackInfo, String callbackUrl,
			String itemName, String itemId, int itemCount, int type,
			SGPayCallBackInf payCallback) {
		this.money = money;
		this.callbackInfo = callbackInfo;
		this.callbackUrl = callbackUrl;
		this.itemName = itemName;
		this.itemId = itemId;
		this.itemCount = itemCount;
		this.type = type;
		this.payCallback = payCallback;
	}

	public SGMoneyUtils getMoney() {
		return money;
	}

	public String getCallbackInfo() {
		return callbackInfo;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public String getItemName() {
		return itemName;
	}

	public String getItemId() {
		return itemId;
	}

	public int getItemCount() {
		return itemCount;
	}

	public SGPayCallBackInf getPayCallback() {
		return payCallback;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/** 下单时服务器返回的渠道参数 (channelRet) */
	public String getOtherInfo() {
		return otherInfo;
	}

	public void setOtherInfo(String otherInfo) {
		this.otherInfo = otherInfo;
	}
}
