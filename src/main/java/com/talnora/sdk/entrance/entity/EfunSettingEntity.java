package com.talnora.sdk.entrance.entity;

/**
 * 系统设置接口参数
 */
public class EfunSettingEntity extends EfunBaseEntity {

    public EfunSettingEntity(String userId) {
        super(userId);
    }
}
