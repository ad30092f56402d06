/*
 * Serializable holder for a game's SDK settings: identifier, sign key, advertise id and partner
 * strings, plus screen orientation, debug, logout-support and hide flags, each read and written
 * through plain getters and setters. Orientation starts as PORTRAIT and logout support starts on,
 * so a caller that sets neither gets those two values.
 */
package com.gardatro.sdk.model;

import java.io.Serializable;

public class GardaTroGameSetting implements Serializable {
	/**
	 * Fixed so the serialized form is not tied to a class hash computed from the fields.
	 */
	private static final long serialVersionUID = 1L;
	private String gameId;
	private String signKey;
	private String advertiseId; 
	private String partner;
	private GardaTroScreenOrientation orientation = GardaTroScreenOrientation.PORTRAIT;
	private boolean debug;// 调试模式
	private boolean isSupportLogout = true;// 默认支持切换账号
	private boolean isHide;
	
	public String getGameId() {
		return gameId;
	}
	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
	public String getSignKey() {
		return signKey;
	}
	public void setSignKey(String signKey) {
		this.signKey = signKey;
	}
	public String getAdvertiseId() {
		return advertiseId;
	}
	public void setAdvertiseId(String advertiseId) {
		this.advertiseId = advertiseId;
	}
	public void setOrientation(GardaTroScreenOrientation orientation) {
		this.orientation = orientation;
	}
	/** 1 竖屏, 2 横屏 */
	public void setOrientation(int orientation) {
		// Only 2 selects LANDSCAPE; 1 and any other value, such as 0 or 3, fall back to PORTRAIT.
		this.orientation = orientation == 2 ? GardaTroScreenOrientation.LANDSCAPE : GardaTroScreenOrientation.PORTRAIT;
	}
	public GardaTroScreenOrientation getOrientation() {
		return orientation;
	}
	public boolean isDebug() {
		return debug;
	}
	public void setDebug(boolean debug) {
		this.debug = debug;
	}
	
	public boolean isSupportLogout() {
		return isSupportLogout;
	}
	public void setSupportLogout(boolean isSupportLogout) {
		this.isSupportLogout = isSupportLogout;
	}
	public String getPartner() {
		return partner;
	}
	public void setPartner(String partner) {
		this.partner = partner;
	}
	public boolean isHide() {
		return isHide;
	}
	public void setHide(boolean isHide) {
		this.isHide = isHide;
	}
	
}
