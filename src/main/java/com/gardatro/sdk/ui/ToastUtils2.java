package com.gardatro.sdk.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/*
* toast弹出工具类
* */
public class ToastUtils2 {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static Toast toast = null;
    private static Context context = null;

    public static void showToast(final Context context, final String message) {
        if (context == null)
            return;
        ToastUtils2.showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(final Context context, final String message,
                                 final int duration) {
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (ToastUtils2.class) {
                            // 复用同一上下文下的 Toast 实例
                            if (ToastUtils2.context != context
                                    || ToastUtils2.toast == null) {
                                ToastUtils2.context = context;
                                ToastUtils2.toast = Toast.makeText(
                                        ToastUtils2.context, message, duration);
                            }
                            ToastUtils2.toast.setText(message);
                            ToastUtils2.toast.setGravity(Gravity.CENTER, 0, 0);
                            ToastUtils2.toast.setDuration(duration);
                            ToastUtils2.toast.show();
                        }
                    }
                });

            }
        });
        thread.start();
    }
}
