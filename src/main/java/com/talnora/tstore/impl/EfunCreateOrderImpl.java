package com.talnora.tstore.impl;

import com.talnora.tstore.guide.bean.OrderBean;

/**
 * ================================
 * 类的用途：创建订单结果回调 (在请求线程中回调)
 * ================================
 */

public interface EfunCreateOrderImpl {

    void beforeRequestInThread();

    void errorResult(int resultCode, String errorMessage);

    void successResult(OrderBean bean);
}
