package com.talnora.interfaces.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 各功能在某个市场的实现类的基类: 生命周期默认不处理
 */
public class EfunBaseProduct {

    public void onCreate(Activity activity, Bundle savedInstanceState) {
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
}
