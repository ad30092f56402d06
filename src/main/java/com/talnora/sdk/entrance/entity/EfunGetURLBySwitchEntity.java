package com.talnora.sdk.entrance.entity;

/**
 * 按统一开关取网址的接口参数
 */
public class EfunGetURLBySwitchEntity extends EfunBaseEntity {

    public EfunGetURLBySwitchEntity(String userId) {
        super(userId);
    }
}
