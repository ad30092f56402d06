package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunMemberCenterCallback;

/**
 * 个人中心接口参数
 */
public class EfunMemberCenterEntity extends EfunBaseEntity {

    private String vipLevel;
    private transient EfunMemberCenterCallback memberCenterCallback;

    public EfunMemberCenterEntity(String userId, String serverCode, String roleId, String roleName, String roleLevel,
                                  String vipLevel, EfunMemberCenterCallback memberCenterCallback) {
        super(userId);
        this.serverCode = serverCode;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.vipLevel = vipLevel;
        this.memberCenterCallback = memberCenterCallback;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public EfunMemberCenterCallback getMemberCenterCallback() {
        return memberCenterCallback;
    }

    @Override
    public String toString() {
        return super.toString() + "{vipLevel=" + vipLevel + "}";
    }
}
