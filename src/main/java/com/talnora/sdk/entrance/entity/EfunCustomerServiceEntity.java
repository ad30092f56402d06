package com.talnora.sdk.entrance.entity;

/**
 * 客服接口参数
 */
public class EfunCustomerServiceEntity extends EfunBaseEntity {

    private String vipLevel;

    public EfunCustomerServiceEntity(String userId) {
        super(userId);
    }

    public EfunCustomerServiceEntity(String userId, String serverCode, String serverName, String roleId, String roleName,
                                     String roleLevel, String vipLevel, String remark) {
        super(userId);
        this.serverCode = serverCode;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.vipLevel = vipLevel;
        this.remark = remark;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    @Override
    public String toString() {
        return super.toString() + "{vipLevel=" + vipLevel + "}";
    }
}
