package com.talnora.pay.upay.impl;

import android.app.Activity;

import com.talnora.core.tools.EfunLogUtil;

/**
 * UPay 储值模块 (东南亚)
 */
public class EfunUPayImpl {

    private static EfunUPayImpl instance;

    public static synchronized EfunUPayImpl getInstance() {
        if (instance == null) {
            instance = new EfunUPayImpl();
        }
        return instance;
    }

    public void init(Activity activity) {
        EfunLogUtil.logI("EfunUPayImpl", "init");
    }
}
