package com.talnora.sdk.entrance.entity;

/**
 * 推送绑定参数 (登录后把用户绑定到推送服务)
 */
public class EfunPushEntity extends EfunBaseEntity {

    private final String store;

    private EfunPushEntity(BuildLogin builder) {
        super(builder.userId);
        this.store = builder.store;
    }

    public String getStore() {
        return store;
    }

    public static class BuildLogin {
        private String store;
        private String userId;

        public BuildLogin setStore(String store) {
            this.store = store;
            return this;
        }

        public BuildLogin setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public EfunPushEntity build() {
            return new EfunPushEntity(this);
        }
    }
}
