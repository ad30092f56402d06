package com.talnora.tc.modules.third;

/**
 * 绑定接口返回 {code, message, userid, timestamp, sign}
 */
public class ThirdBindResponse {
    private String code;
    private String message;
    private long userid;
    private String timestamp;
    private String sign;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public long getUserid() {
        return userid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
