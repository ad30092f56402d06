package com.talnora.sdk.callback;

/**
 * 商品详情查询回调
 */
public interface EfunQueryProductDetailCallback {

    void failed(String errorMsg);
}
