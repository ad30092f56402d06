package com.talnora.platform.login.comm.bean;

/**
 * 登录结果: code 1000 (新用户注册成功) / 1006 (已有用户登录成功) 为成功
 */
public class LoginParameters {

    private String code;
    private String message;
    private String sign;
    private long timestamp;
    private long userId = -1;
    private String loginType;
    private String fbId;
    private String userIconUrl;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** 没有用户时为 -1 */
    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getFbId() {
        return fbId;
    }

    public String getUserIconUrl() {
        return userIconUrl;
    }

    public void setUserIconUrl(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }

    @Override
    public String toString() {
        return "LoginParameters{code=" + code + ", message=" + message + ", userId=" + userId + ", timestamp=" + timestamp
                + ", sign=" + (sign == null ? null : "***") + ", loginType=" + loginType + "}";
    }
}
