package com.talnora.sdk.entrance.entity;

import android.graphics.Bitmap;

import com.talnora.sdk.callback.EfunSystemSettingCallback;

/**
 * 系统设置接口参数
 */
public class EfunSettingEntity extends EfunBaseEntity {

    private transient Bitmap rolePhoto;
    private transient EfunSystemSettingCallback efunSettingCallBack;

    public EfunSettingEntity(String userId) {
        super(userId);
    }

    public EfunSettingEntity(Bitmap rolePhoto, String serverName, String roleName, String roleLevel,
                             EfunSystemSettingCallback efunSettingCallBack) {
        super(null);
        this.rolePhoto = rolePhoto;
        this.serverName = serverName;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.efunSettingCallBack = efunSettingCallBack;
    }

    public Bitmap getRolePhoto() {
        return rolePhoto;
    }

    public EfunSystemSettingCallback getEfunSettingCallBack() {
        return efunSettingCallBack;
    }
}
