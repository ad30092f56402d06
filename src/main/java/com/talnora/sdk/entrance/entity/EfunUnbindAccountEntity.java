package com.talnora.sdk.entrance.entity;

/**
 * 解绑账号接口参数
 */
public class EfunUnbindAccountEntity extends EfunBaseEntity {

    public EfunUnbindAccountEntity(String userId) {
        super(userId);
    }
}
