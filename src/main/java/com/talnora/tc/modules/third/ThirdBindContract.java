package com.talnora.tc.modules.third;

import android.app.Activity;

import com.talnora.platform.login.comm.bean.LoginParameters;

/**
 * 第三方 (device / Facebook / Google / 巴哈) 账号绑定 Efun 账号
 */
public interface ThirdBindContract {

    interface View {
        void toast(String message);

        Activity getAty();

        void showLoading();

        void hideLoading();

        void bindSucceed(LoginParameters loginParameters);
    }

    interface Presenter {
        void bind(String type, String account, String password);
    }
}
