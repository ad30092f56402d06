package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.OnCommentViewListener;

/**
 * 应用评论接口参数: 角色、服务器、等级
 */
public class EfunAppCommentEntity extends EfunBaseEntity {

    private transient OnCommentViewListener onCommentViewListener;

    public EfunAppCommentEntity(String roleId, String roleName, String serverCode, String roleLevel) {
        super(null);
        this.roleId = roleId;
        this.roleName = roleName;
        this.serverCode = serverCode;
        this.roleLevel = roleLevel;
    }

    public OnCommentViewListener getOnCommentViewListener() {
        return onCommentViewListener;
    }

    public void setOnCommentViewListener(OnCommentViewListener onCommentViewListener) {
        this.onCommentViewListener = onCommentViewListener;
    }
}
