package com.talnora.sdk.callback;

public interface EfunWebviewCallback {

    void onFinish();
}
