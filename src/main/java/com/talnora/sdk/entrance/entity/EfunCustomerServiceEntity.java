package com.talnora.sdk.entrance.entity;

/**
 * 客服接口参数
 */
public class EfunCustomerServiceEntity extends EfunBaseEntity {

    private String vipLevel;

    public EfunCustomerServiceEntity(String userId) {
        super(userId);
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }
}
