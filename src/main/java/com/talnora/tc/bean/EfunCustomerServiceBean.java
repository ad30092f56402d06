package com.talnora.tc.bean;

import java.io.Serializable;

/**
 * 客服入口参数: 用户、角色、服务器
 */
public class EfunCustomerServiceBean implements Serializable {

    private String efunUserId;
    private String efunRoleId;
    private String efunRoleName;
    private String efunServerCode;
    private String efunViplvl;

    public String getEfunUserId() {
        return efunUserId;
    }

    public void setEfunUserId(String efunUserId) {
        this.efunUserId = efunUserId;
    }

    public String getEfunRoleId() {
        return efunRoleId;
    }

    public void setEfunRoleId(String efunRoleId) {
        this.efunRoleId = efunRoleId;
    }

    public String getEfunRoleName() {
        return efunRoleName;
    }

    public void setEfunRoleName(String efunRoleName) {
        this.efunRoleName = efunRoleName;
    }

    public String getEfunServerCode() {
        return efunServerCode;
    }

    public void setEfunServerCode(String efunServerCode) {
        this.efunServerCode = efunServerCode;
    }

    public String getEfunViplvl() {
        return efunViplvl;
    }

    public void setEfunViplvl(String efunViplvl) {
        this.efunViplvl = efunViplvl;
    }
}
