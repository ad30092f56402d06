package com.talnora.alipay.entrance;

import android.app.Activity;

import com.talnora.core.tools.EfunLogUtil;

/**
 * 支付宝储值模块
 */
public class EfunAlipay {

    private static EfunAlipay instance;

    public static synchronized EfunAlipay getInstance() {
        if (instance == null) {
            instance = new EfunAlipay();
        }
        return instance;
    }

    public void init(Activity activity) {
        EfunLogUtil.logI("EfunAlipay", "init");
    }
}
