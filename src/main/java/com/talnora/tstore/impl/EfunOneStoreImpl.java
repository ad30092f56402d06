package com.talnora.tstore.impl;

import com.onestore.iap.api.PurchaseData;

import java.util.List;

/**
 * ================================
 * 类的用途：OneStore请求结果回调 (requestCode区分请求)
 * ================================
 */

public interface EfunOneStoreImpl {

    void beforeRequest(int requestCode);

    void requestSuccess(int requestCode, List<PurchaseData> purchaseDatas);

    void requestLoginFirst(int requestCode);

    void requestUpdateApp(int requestCode);

    void requestError(int requestCode, String errorMessage);
}
