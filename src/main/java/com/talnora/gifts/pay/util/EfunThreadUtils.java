package com.talnora.gifts.pay.util;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * 礼包储值模块的工作线程 (韩国储值弹框的网络请求在此执行)
 */
public class EfunThreadUtils {

    private static Handler workHandler;

    /** 启动工作线程, 只启动一次 */
    public static synchronized void loadThread(Activity activity) {
        if (workHandler == null) {
            HandlerThread thread = new HandlerThread("efun_gifts_pay");
            thread.start();
            workHandler = new Handler(thread.getLooper());
        }
    }
}
