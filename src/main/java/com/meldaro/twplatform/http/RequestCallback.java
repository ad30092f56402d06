package com.meldaro.twplatform.http;

/**
 * 请求结果, 在主线程回调
 */
public interface RequestCallback {

    void onSuccess(String result);

    /** 首选和备用域名都没有返回 */
    void onError();
}
