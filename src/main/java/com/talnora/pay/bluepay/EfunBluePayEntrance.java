package com.talnora.pay.bluepay;

import android.app.Activity;

import com.talnora.core.tools.EfunLogUtil;

/**
 * BlueMobile 储值模块 (东南亚)
 */
public class EfunBluePayEntrance {

    private static EfunBluePayEntrance instance;

    public static synchronized EfunBluePayEntrance getInstance() {
        if (instance == null) {
            instance = new EfunBluePayEntrance();
        }
        return instance;
    }

    public void init(Activity activity) {
        EfunLogUtil.logI("EfunBluePayEntrance", "init");
    }
}
