package com.talnora.permission.popup.callback;

public interface EfunPermissionPopupCallback {

    void onFinish();
}
