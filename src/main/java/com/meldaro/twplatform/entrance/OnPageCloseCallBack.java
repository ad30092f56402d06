package com.meldaro.twplatform.entrance;

/**
 * 平台界面关闭时的回调
 */
public interface OnPageCloseCallBack {

    void onClose();
}
