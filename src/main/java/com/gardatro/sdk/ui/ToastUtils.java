/*
 * Shows toasts from any thread by posting to the main looper. One shared Toast is reused while
 * callers keep passing the same Context, and a new one is made when the Context changes. Each call
 * sets the text, centre gravity and duration on the shared instance before showing it.
 */
package com.gardatro.sdk.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/*
* toast弹出工具类
* */
public class ToastUtils {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static Toast toast = null;
    private static Context context = null;

    public static void showToast(final Context context, final String message) {
        if (context == null)
            return;
        ToastUtils.showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(final Context context, final String message,
                                 final int duration) {
        // The new thread only posts to mainHandler; all Toast work runs on the main thread.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (ToastUtils.class) {
                            // 复用同一上下文下的 Toast 实例
                            if (ToastUtils.context != context
                                    || ToastUtils.toast == null) {
                                ToastUtils.context = context;
                                ToastUtils.toast = Toast.makeText(
                                        ToastUtils.context, message, duration);
                            }
                            ToastUtils.toast.setText(message);
                            ToastUtils.toast.setGravity(Gravity.CENTER, 0, 0);
                            ToastUtils.toast.setDuration(duration);
                            ToastUtils.toast.show();
                        }
                    }
                });

            }
        });
        thread.start();
    }
}
