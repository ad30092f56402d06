/*
 * Holds length bounds and hint messages for user names and passwords, starting at 6 to 20 for
 * both. Each parse method reads a JSON string whose "length" field has the form "min,max" plus a
 * "msg" field, and updates the bounds from it; GardaTroUser feeds in the server's limit fields on
 * every successful update.
 */
package com.gardatro.sdk.model;

import com.gardatro.sdk.util.CommonUtils;
import com.gardatro.sdk.util.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class UserLimit implements Serializable{
	private static final long serialVersionUID = 1L;
	private int minUserLength = 6;
	private int maxUserLength = 20;
	private int minPasswordLength = 6;
	private int maxPasswordLength = 20;
	private String userLimitMsg;
	private String passwordLimitMsg;
	
	public void parseUserLimit(String userLimit){
		// Empty input leaves every bound and message as it was.
		if(CommonUtils.isEmpty(userLimit))return;
		JSONObject jo = JsonUtils.parseJson(userLimit);
		String len = JsonUtils.getString(jo, "length");
		String msg = JsonUtils.getString(jo, "msg");
		// "8,16" gives min 8 and max 16; a value with no comma makes arr[1] throw, and a
		// non-number throws NumberFormatException, neither caught here.
		String[] arr = len.split(",");
		int min = Integer.valueOf(arr[0]);
		int max = Integer.valueOf(arr[1]);
		if(min>0){
			this.setMinUserLength(min);
		}
		// Max is checked against the parsed min: "10,5" sets min 10 and keeps max 20, while "0,30"
		// keeps min 6 and sets max 30.
		if(max>0 && max>=min){
			this.setMaxUserLength(max);
		}
		this.setUserLimitMsg(msg);
	}
	
	/**
	 * Same rules as parseUserLimit, applied to the password bounds and message.
	 */
	public void parsePasswordLimit(String userLimit){
		if(CommonUtils.isEmpty(userLimit))return;
		JSONObject jo = JsonUtils.parseJson(userLimit);
		String len = JsonUtils.getString(jo, "length");
		String msg = JsonUtils.getString(jo, "msg");
		String[] arr = len.split(",");
		int min = Integer.valueOf(arr[0]);
		int max = Integer.valueOf(arr[1]);
		if(min>0){
			this.setMinPasswordLength(min);
		}
		if(max>0 && max>=min){
			this.setMaxPasswordLength(max);
		}
		this.setPasswordLimitMsg(msg);
	}
	
	public String getUserLimitMsg() {
		return userLimitMsg;
	}
	public void setUserLimitMsg(String userLimitMsg) {
		this.userLimitMsg = userLimitMsg;
	}
	public String getPasswordLimitMsg() {
		return passwordLimitMsg;
	}
	public void setPasswordLimitMsg(String passwordLimitMsg) {
		this.passwordLimitMsg = passwordLimitMsg;
	}
	
	public int getMinUserLength() {
		return minUserLength;
	}
	public void setMinUserLength(int minUserLength) {
		this.minUserLength = minUserLength;
	}
	public int getMaxUserLength() {
		return maxUserLength;
	}
	public void setMaxUserLength(int maxUserLength) {
		this.maxUserLength = maxUserLength;
	}
	public int getMinPasswordLength() {
		return minPasswordLength;
	}
	public void setMinPasswordLength(int minPasswordLength) {
		this.minPasswordLength = minPasswordLength;
	}
	public int getMaxPasswordLength() {
		return maxPasswordLength;
	}
	public void setMaxPasswordLength(int maxPasswordLength) {
		this.maxPasswordLength = maxPasswordLength;
	}

}
