package com.gardatro.sdk.view.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.gardatro.sdk.util.ResourceUtils;

/**
 * SDK 界面基类
 */
public class GardaTroBaseActivity extends FragmentActivity {
    // SDK 界面显示时悬浮窗不响应拖动
    public static boolean isShowing;

    @Override
    protected void onResume() {
        super.onResume();
        isShowing = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isShowing = false;
    }

    protected void showFragment(Fragment fragment) {
        setContentView(ResourceUtils.getLayoutId(this, "ly_activity_main_layout"));
        getSupportFragmentManager().beginTransaction()
                .replace(ResourceUtils.getIdId(this, "ly_main_view"), fragment).commit();
    }
}
