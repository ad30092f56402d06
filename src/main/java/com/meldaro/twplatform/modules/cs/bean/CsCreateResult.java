package com.meldaro.twplatform.modules.cs.bean;

/**
 * 提问结果: {"code":"1000","message":".."}
 */
public class CsCreateResult {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
