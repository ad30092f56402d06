/*
 * Plain holder for one payment channel: display name, channel and sub-channel codes, an on/off
 * status and a rebate value. Fields are set through setters, and toString renders all five in one
 * bracketed line.
 */
package com.gardatro.sdk.model;

public class GardaTroPayment {
	private String name;// 支付名称
	private String payChannel;// 支付渠道
	private String childChannel;// 支付子渠道
	private boolean status;// 渠道状态
	private int rebate;// 支付折扣
	
	public String getChildChannel() {
		return childChannel;
	}
	public void setChildChannel(String childChannel) {
		this.childChannel = childChannel;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPayChannel() {
		return payChannel;
	}
	
	public void setPayChannel(String payChannel) {
		this.payChannel = payChannel;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}
	
	@Override
	public String toString() {
		return "GardaTroPayment ["
				+ "name=" + name
				+ ", payChannel=" + payChannel
				+ ", childChannel=" + childChannel
				+ ", status=" + status
				+ ", rebate=" + rebate
				+ "]";
	}
}
