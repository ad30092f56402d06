package com.talnora.google.tokenmanager;

import android.content.Context;

/**
 * Firebase 推送 token 的回调: tokenResult 为已有的 token, flushToken 为刷新后的 token
 */
public interface EfunFireTokenCallback {

    void flushToken(Context context, String token);

    void tokenResult(Context context, String token);
}
