/*
 * Carries role, server, VIP-level and UI-callback data for a social call. Builder collects the
 * values through chained setters, and builder() passes the Builder to the constructor. That
 * constructor stores role id, role name and server code in the base entity through its setters,
 * and keeps the VIP level and callback in this class.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.krui.callback.KrUiCallback;

public class EfunSocialEntity extends EfunBaseEntity {
    private String vipLevel;
    private KrUiCallback callback;

    public EfunSocialEntity(String userId) {
        super(userId);
    }

    /**
     * The base entity gets an empty user id, so entities built this way carry no real user id. Any
     * Builder value that was never set stays null here.
     */
    public EfunSocialEntity(Builder builder) {
        super("");
        setRoleId(builder.roleId);
        setRoleName(builder.roleName);
        this.vipLevel = builder.vipLevel;
        setServerCode(builder.serverCode);
        this.callback = builder.callback;
    }

    public String getVipLevel() {
        return this.vipLevel;
    }

    public KrUiCallback getSocialCallback() {
        return this.callback;
    }

    public static final class Builder {
        private String roleId;
        private String roleLevel;
        private String roleName;
        private String serverCode;
        private String serverName;
        private String vipLevel;
        private KrUiCallback callback;

        /**
         * The argument order is roleId, roleName, roleLevel, vipLevel, which is not the order the
         * fields are declared in, so callers must match the parameter order.
         */
        public Builder setRoleInfo(String roleId, String roleName, String roleLevel, String vipLevel) {
            this.roleId = roleId;
            this.roleName = roleName;
            this.vipLevel = vipLevel;
            this.roleLevel = roleLevel;
            return this;
        }

        public Builder setServerInfo(String serverCode, String serverName) {
            this.serverCode = serverCode;
            this.serverName = serverName;
            return this;
        }

        public Builder setCallback(KrUiCallback callback) {
            this.callback = callback;
            return this;
        }

        public EfunSocialEntity builder() {
            return new EfunSocialEntity(this);
        }
    }
}
