package com.meldaro.twplatform.modules.person.bean;

/**
 * 领取后还未查看的序号数: {"code":"1000","result":1}
 */
public class GiftHandleGiftStatus {
    private String code;
    private int result;

    public String getCode() {
        return code;
    }

    public int getResult() {
        return result;
    }
}
