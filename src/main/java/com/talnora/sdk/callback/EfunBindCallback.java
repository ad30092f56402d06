package com.talnora.sdk.callback;

public interface EfunBindCallback {

    void onBindResult(int code, String message);
}
