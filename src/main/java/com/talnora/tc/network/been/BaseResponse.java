package com.talnora.tc.network.been;

/**
 * 接口通用返回 {code, message}
 */
public class BaseResponse {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
