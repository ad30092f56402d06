package com.gardatro.sdk.model;

import java.io.Serializable;

/**
 * 支付信息
 */
public class GardaTroPayInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String goodsId;// 物品ID
	private String goodsName;// 物品名
	private int count;// 购买个数
	private int money;// 金额(分)
	private String orderId;// 游戏订单ID
	private String callbackUrl;// 回调地址
	private String callbackInfo;// 透传参数
	private String returnUrl;

	public String getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getMoney() {
		return money;
	}
	public void setMoney(int money) {
		this.money = money;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getCallbackUrl() {
		return callbackUrl;
	}
	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}
	public String getCallbackInfo() {
		return callbackInfo;
	}
	public void setCallbackInfo(String callbackInfo) {
		this.callbackInfo = callbackInfo;
	}
	public String getReturnUrl() {
		return returnUrl;
	}
}
