package com.talnora.sdk.callback;

import com.talnora.util.SkuDetails;

import java.util.Map;

/**
 * 商品详情查询回调
 */
public interface EfunQueryProductDetailCallback {

    void success(Map<String, SkuDetails> productsInfo);

    void failed(String errorMsg);
}
