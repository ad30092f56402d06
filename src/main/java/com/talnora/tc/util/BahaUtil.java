package com.talnora.tc.util;

import android.app.Activity;

import tw.com.gamer.android.sdk.BahamutLogin;

/**
 * 巴哈姆特登录: 取得巴哈用户 id
 */
public class BahaUtil {

    public interface Callback {
        void onSuccess(String bahaId);

        void onFail(String message);
    }

    public static void login(Activity activity, final Callback callback) {
        BahamutLogin.login(activity, new BahamutLogin.LoginListener() {
            @Override
            public void onSuccess(String userId) {
                callback.onSuccess(userId);
            }

            @Override
            public void onCancel() {
                callback.onFail("baha login cancelled");
            }
        });
    }
}
