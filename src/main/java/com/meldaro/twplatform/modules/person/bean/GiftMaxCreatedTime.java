package com.meldaro.twplatform.modules.person.bean;

/**
 * 最新礼物的创建时间: {"code":"1000","result":1700000000000}
 */
public class GiftMaxCreatedTime {
    private String code;
    private long result;

    public String getCode() {
        return code;
    }

    public long getResult() {
        return result;
    }
}
