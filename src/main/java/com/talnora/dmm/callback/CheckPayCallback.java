package com.talnora.dmm.callback;

/**
 * 补发未结算的 DMM 储值的结果
 */
public interface CheckPayCallback {

    enum CheckPayResult {
        consumed, no_orders, query_failed, consume_failed
    }

    void checkResult(CheckPayResult checkPayResult);
}
