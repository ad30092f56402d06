package com.talnora.interfaces.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Toast;

import com.talnora.core.tools.EfunLogUtil;

/**
 * 各功能模块代理的基类: 初始化与生命周期
 */
public abstract class EfunBaseDelegate {

    public abstract void init(Activity act);

    public void onApplicationCreate(Context context) {
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    protected boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** 接口没有在主线程调用时提示 */
    protected void showMsg(final Activity activity) {
        final String msg = "Efun SDK: 请在主线程调用接口, 当前线程：" + Thread.currentThread().getName();
        EfunLogUtil.logE(msg);
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
