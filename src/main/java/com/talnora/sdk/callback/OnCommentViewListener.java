package com.talnora.sdk.callback;

public interface OnCommentViewListener {

    void onClose();
}
