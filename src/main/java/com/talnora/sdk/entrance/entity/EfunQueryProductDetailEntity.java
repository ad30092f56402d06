package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunQueryProductDetailCallback;

import java.util.List;

/**
 * 查询商品详情的接口参数
 */
public class EfunQueryProductDetailEntity extends EfunBaseEntity {

    private transient EfunQueryProductDetailCallback callback;
    private List<String> productIds;

    public EfunQueryProductDetailEntity(EfunQueryProductDetailCallback callback) {
        super(null);
        this.callback = callback;
    }

    public EfunQueryProductDetailEntity(List<String> productIds, EfunQueryProductDetailCallback callback) {
        this(callback);
        this.productIds = productIds;
    }

    public List<String> getProductIds() {
        return productIds;
    }

    public EfunQueryProductDetailCallback getCallback() {
        return callback;
    }
}
