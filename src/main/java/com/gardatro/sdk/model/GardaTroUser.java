/*
 * Keeps the logged-in account's state: ids, name, mobile, token, balance, trial and identity
 * values, the current role, and the name and password length rules in UserLimit. update copies
 * these from a successful JsonResponse, updateToken refreshes only the token, and logout blanks
 * the account fields and clears the shared SdkConfig.loggedIn flag. The object is Serializable,
 * and its UserLimit is serialized with it.
 */
package com.gardatro.sdk.model;

import android.text.TextUtils;

import com.gardatro.sdk.api.JsonResponse;
import com.gardatro.sdk.util.CommonUtils;

import java.io.Serializable;
import java.util.Locale;

public class GardaTroUser implements Serializable {
	private static final long serialVersionUID = 1L;
	private String uid;
	private String userName;
	private String mobile;
	private String token;
	private String password;
	private String updateTime;
	private String roleGameUid;
	private String roleGameName;
	private String roleGameLevel;
	private String vToken;
	private int blance = 0;
	private int isTrial = 0;
	private int flag;
	/**
	 * Stays "0" until a response carries a non-empty identify value, and logout puts it back to
	 * "0".
	 */
	private String identify = "0";
	private boolean identifyOn = false;
	/**
	 * Created up front so update can parse limits into it directly; it keeps its defaults when a
	 * response omits the limit fields.
	 */
	private UserLimit userLimit = new UserLimit();

	/**
	 * 初始化用户登陆数据
	 * @param resp
	 */
	public void update(JsonResponse resp){
		// Failure leaves the current state untouched, because logout on failure is off here.
		update(resp, false);
	}
	
	/**
	 * token更新
	 * @param resp
	 * @param failResult
	 */
	public void updateToken(JsonResponse resp, boolean failResult){
		// On success only the token is replaced; on failure nothing changes.
		if(resp.getStatus().isSuccess()){	
			token = resp.getString("token");
		}
	}
	
	/***
	 * 更新用户信息
	 * @param resp api消息体
	 * @param logoutOnFailure 验证失败是否退出
	 */
	public void update(JsonResponse resp, boolean logoutOnFailure){
		// A response counts only if its status is success and it carries a non-empty uid;
		// otherwise the old data stays unless logoutOnFailure is set.
		if(resp.getStatus().isSuccess() && !CommonUtils.isEmpty(resp.getString("uid"))) {				
			this.uid = resp.getString("uid");
			this.userName = resp.getString("uname");
			this.mobile = resp.getString("mobile");
			// flag and token are overwritten only when present, so a response without them keeps
			// the previous values; a non-numeric flag makes parseInt throw out of this method.
			if(!CommonUtils.isEmpty(resp.getString("flag")))
			this.flag = Integer.parseInt(resp.getString("flag"));
			if(!CommonUtils.isEmpty(resp.getString("token")))
			this.token = resp.getString("token");
			this.identifyOn = resp.getBoolean("identifyOn");
			String identifyStr = resp.getString("identify");
			if(!TextUtils.isEmpty(identifyStr)){
				this.identify = identifyStr;
			}
			// A missing or non-numeric balance sets the balance to 0 instead of failing the
			// update.
			try {
				this.blance = Integer.parseInt(resp.getString("balance"));
			} catch (Exception e) {
				this.blance = 0;
			}
			// A missing is_trial counts as "0".
			this.isTrial = Integer.parseInt(resp.getStringWithDefault("is_trial","0"));
			// A malformed "length" value in either limit string throws from UserLimit and ends
			// this update there.
			this.userLimit.parseUserLimit(resp.getString("userLimit"));
			this.userLimit.parsePasswordLimit(resp.getString("passwordLimit"));
			this.updateTime = CommonUtils.currentTimeSeconds();
			// Role id and name are cleared on each successful update, so a role picked under the
			// earlier account is not carried over; the role level is not reset.
			this.setRoleGameUid("");
			this.setRoleGameName("");
		} else if (logoutOnFailure) {
			logout();
		}
	}
	
	public boolean hasBindMobile(){
		return !CommonUtils.isEmpty(mobile);
	}
	
	public boolean isTrial(){
		// Judged from the user name, not the isTrial field: true when the name starts with "ly" in
		// any case, e.g. "LY123".
		return userName.toLowerCase(Locale.ENGLISH).startsWith("ly");
	}
	
	/**
	 * Password, balance, vToken, identifyOn, updateTime, role level and limits keep their values.
	 */
	public void logout(){
		 uid = "";
		 userName = "";
		 mobile = "";
		 token = "";
		 roleGameUid = "";
		 roleGameName = "";
		 isTrial = 0;
		 flag = 0;
		 identify = "0";
		 SdkConfig.loggedIn = false;
	}
	
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public String getRoleGameUid() {
		return roleGameUid;
	}
	public void setRoleGameUid(String roleGameUid) {
		this.roleGameUid = roleGameUid;
	}
	public String getRoleGameName() {
		return roleGameName;
	}
	public void setRoleGameName(String roleGameName) {
		this.roleGameName = roleGameName;
	}
	public String getRoleGameLevel() {
		return roleGameLevel;
	}
	public void setRoleGameLevel(String roleGameLevel) {
		this.roleGameLevel = roleGameLevel;
	}
	
	public UserLimit getUserLimit() {
		return userLimit;
	}

	public String getvToken() {
		return vToken;
	}

	public void setvToken(String vToken) {
		this.vToken = vToken;
	}

	public int getBlance() {
		return blance;
	}

	public void setBlance(int blance) {
		this.blance = blance;
	}

	public int getIsTrial() {
		return isTrial;
	}

	public void setIsTrial(int isTrial) {
		this.isTrial = isTrial;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getIdentify() {
		return identify;
	}

	public void setIdentify(String identify) {
		this.identify = identify;
	}

	public boolean isIdentifyOn() {
		return identifyOn;
	}

	public void setIdentifyOn(boolean identifyOn) {
		this.identifyOn = identifyOn;
	}

	@Override
	public String toString() {
		return "GardaTroUser ["
				+ "identify=" + identify
				+ ", identifyOn=" + identifyOn
				+ ", uid=" + uid
				+ ", userName=" + userName
				+ ", mobile=" + mobile
				+ ", flag=" + flag
				+ ", token=" + token
				+ ", password=" + password
				+ ", updateTime=" + updateTime
				+ ", roleGameUid=" + roleGameUid
				+ ", roleGameName=" + roleGameName
				+ ", roleGameLevel=" + roleGameLevel
				+ ", vToken=" + vToken
				+ ", blance=" + blance
				+ ", isTrial=" + isTrial
				+ ", userLimit=" + userLimit
				+ "]";
	}
}
