package com.talnora.gifts.pay.callback;

/**
 * 韩国储值弹框的结果
 */
public interface EfunPayDialogCallback {

    /** 确认储值 */
    void onSuccess();

    /** 取消储值 */
    void onCancle();
}
