package com.bririrex.game.model;

/**
 * 游戏接入配置
 */
public class SGGameConfig {
	private boolean debugState;
	private String location = "";
	private int orientation = 2;
	private String productId = "";
	private String signKey = "";
	private String channelAnaDataKey = "";
	private String channelParameter = "";
	private boolean supportLogout = true;

	public boolean isDebugState() {
		return debugState;
	}

	public void setDebugState(boolean debugState) {
		this.debugState = debugState;
	}

	/** "cn" 正式环境, 其它为测试环境 */
	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	/** 1 竖屏, 2 横屏 */
	public int getorientation() {
		return orientation;
	}

	public void setorientation(int orientation) {
		this.orientation = orientation;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getSignKey() {
		return signKey;
	}

	public void setSignKey(String signKey) {
		this.signKey = signKey;
	}

	public String getChannelAnaDataKey() {
		return channelAnaDataKey;
	}

	public String getChannelParameter() {
		return channelParameter;
	}

	public boolean isSupportLogout() {
		return supportLogout;
	}
}
