package com.meldaro.twplatform.entrance;

import java.io.Serializable;

/**
 * 服务入口信息: 登录与角色数据, 随 Intent 传给平台界面
 */
public class PlatformEntity implements Serializable {

    private String gameCode;
    private String uid;
    private String serverCode;
    private String roleId;
    private String sign;
    private String timestamp;
    private String language;
    private String payFrom;
    private String efunLevel;
    private String loginType;
    private String remark;
    private String platformType;
    private String isNeedSetting;

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getServerCode() {
        return serverCode;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getPayFrom() {
        return payFrom;
    }

    public void setPayFrom(String payFrom) {
        this.payFrom = payFrom;
    }

    public String getEfunLevel() {
        return efunLevel;
    }

    public void setEfunLevel(String efunLevel) {
        this.efunLevel = efunLevel;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public void setIsNeedSetting(String isNeedSetting) {
        this.isNeedSetting = isNeedSetting;
    }
}
