package com.talnora.guide.bean;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunResourceUtil;

/**
 * Guide商店的订单信息：游戏与角色信息(由启动参数设置)，本机与应用信息(创建时读取)
 * */
public class EfunGuideOrderBean extends EfunGuideMessageBean {
	private String userId;
	private String creditId;
	private String serverCode;
	private String remark;
	private String efunLevel;
	private String roleName;
	private String gameCode;

	private String guideType = "cultureland";
	private String phoneNumber = "";
	private String moneyType = "KRW";
	private String payFrom = "efun";
	private String payType = "SDK";

	private String payKey;
	private String testPayKey;
	private String packageName;
	private String deviceType;
	private String systemVersion;
	private String versionCode = "";
	private String versionName = "";
	private String mac;
	private String imei;
	private String androidId;

	public EfunGuideOrderBean(Context context) {
		super(context);
		payKey = EfunResourceUtil.findStringByName(context, "efunGuidePayKey");
		testPayKey = EfunResourceUtil.findStringByName(context, "efunGuideTestPayKey");
		packageName = context.getPackageName();
		deviceType = EfunLocalUtil.getDeviceType();
		systemVersion = EfunLocalUtil.getOsVersion();
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			versionCode = String.valueOf(info.versionCode);
			versionName = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		mac = EfunLocalUtil.getLocalMacAddress(context);
		imei = EfunLocalUtil.getLocalImeiAddress(context);
		androidId = EfunLocalUtil.getLocalAndroidId(context);
	}

	/**
	 * @param isDeveloper 测试模式使用测试的支付key
	 * */
	public String getPayKey(boolean isDeveloper) {
		return isDeveloper ? testPayKey : payKey;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCreditId() {
		return creditId;
	}

	public void setCreditId(String creditId) {
		this.creditId = creditId;
	}

	public String getServerCode() {
		return serverCode;
	}

	public void setServerCode(String serverCode) {
		this.serverCode = serverCode;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getEfunLevel() {
		return efunLevel;
	}

	public void setEfunLevel(String efunLevel) {
		this.efunLevel = efunLevel;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getGuideType() {
		return guideType;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getMoneyType() {
		return moneyType;
	}

	public String getPayFrom() {
		return payFrom;
	}

	public String getPayType() {
		return payType;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public String getSystemVersion() {
		return systemVersion;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getMac() {
		return mac;
	}

	public String getImei() {
		return imei;
	}

	public String getAndroidId() {
		return androidId;
	}
}
