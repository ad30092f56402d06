package com.talnora.googlepay.callback;

import com.talnora.util.SkuDetails;

import java.util.Map;

/**
 * 查询 Google 商品详情的结果
 */
public interface QueryGoogleSkuDetailsCallback {

    void success(Map<String, SkuDetails> googleProductsInfo);

    void failed(String errorMsg);
}
