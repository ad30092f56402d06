// Stand-in for Efun's Japanese (JP) login UI module (com.talnora.os.jp): the purchase-limit callback.
package com.talnora.os.jp.callback;

/**
 * 日本购买限额检查的结果
 */
public interface EfunPurchaseLimitCallback {

    /** 未超过限额: 开始储值 */
    void startPay();

    /** 超过限额: 不储值 */
    void cancelPay();
}
