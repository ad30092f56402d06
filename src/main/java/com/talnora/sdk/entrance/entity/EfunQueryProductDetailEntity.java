package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunQueryProductDetailCallback;

/**
 * 查询商品详情的接口参数
 */
public class EfunQueryProductDetailEntity extends EfunBaseEntity {

    private transient EfunQueryProductDetailCallback callback;

    public EfunQueryProductDetailEntity(EfunQueryProductDetailCallback callback) {
        super(null);
        this.callback = callback;
    }

    public EfunQueryProductDetailCallback getCallback() {
        return callback;
    }
}
