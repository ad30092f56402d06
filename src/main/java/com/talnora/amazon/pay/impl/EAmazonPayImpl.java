package com.talnora.amazon.pay.impl;

import android.app.Activity;

import com.talnora.core.tools.EfunLogUtil;

/**
 * Amazon 储值模块
 */
public class EAmazonPayImpl {

    private static EAmazonPayImpl instance;

    public static synchronized EAmazonPayImpl getInstance() {
        if (instance == null) {
            instance = new EAmazonPayImpl();
        }
        return instance;
    }

    public void init(Activity activity) {
        EfunLogUtil.logI("EAmazonPayImpl", "init");
    }
}
