package com.talnora.googlepay.callback;

/**
 * 补发未消耗 Google 订单的结果
 */
public interface CheckPayCallback {

    enum CheckPayResult {
        consumed, no_orders, query_failed, consume_failed
    }

    void checkResult(CheckPayResult checkPayResult);
}
