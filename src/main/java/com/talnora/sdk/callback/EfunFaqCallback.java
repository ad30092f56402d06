package com.talnora.sdk.callback;

public interface EfunFaqCallback {

    void onFinish();
}
