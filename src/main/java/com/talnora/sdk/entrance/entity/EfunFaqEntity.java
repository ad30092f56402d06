package com.talnora.sdk.entrance.entity;

/**
 * FAQ 接口参数
 */
public class EfunFaqEntity extends EfunBaseEntity {

    public EfunFaqEntity(String userId) {
        super(userId);
    }
}
