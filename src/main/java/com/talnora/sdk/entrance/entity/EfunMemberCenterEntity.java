package com.talnora.sdk.entrance.entity;

import android.graphics.Bitmap;

import com.talnora.sdk.callback.EfunMemberCenterCallback;

/**
 * 个人中心接口参数
 */
public class EfunMemberCenterEntity extends EfunBaseEntity {

    private String vipLevel;
    private transient EfunMemberCenterCallback memberCenterCallback;
    private transient Bitmap rolePhoto;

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

    /** GB: 个人中心显示角色头像与服务器名 */
    public EfunMemberCenterEntity(String userId, String serverCode, String serverName, String roleId, String roleName, String roleLevel,
                                  String vipLevel, Bitmap rolePhoto, EfunMemberCenterCallback memberCenterCallback) {
        this(userId, serverCode, roleId, roleName, roleLevel, vipLevel, memberCenterCallback);
        this.serverName = serverName;
        this.rolePhoto = rolePhoto;
    }

    public Bitmap getRolePhoto() {
        return rolePhoto;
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
