package com.meldaro.twplatform.manager.bean;

/**
 * 手机区号: 显示文字, 区号, 手机号格式
 */
public class AreaCode {
    private String text;
    private String value;
    private String pattern;

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    public String getPattern() {
        return pattern;
    }
}
