package com.meldaro.twplatform.modules.cs.bean;

/**
 * 未读回复条数: {"code":"1000","count":1}
 */
public class ReplyCount {
    private String code;
    private int count;

    public String getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }
}
