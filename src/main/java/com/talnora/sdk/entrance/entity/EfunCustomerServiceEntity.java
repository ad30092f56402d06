package com.talnora.sdk.entrance.entity;

/**
 * 客服接口参数
 */
public class EfunCustomerServiceEntity extends EfunBaseEntity {

    public EfunCustomerServiceEntity(String userId) {
        super(userId);
    }
}
