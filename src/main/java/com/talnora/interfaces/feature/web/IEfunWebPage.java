package com.talnora.interfaces.feature.web;

import android.app.Activity;

import com.talnora.sdk.entrance.entity.EfunGetURLBySwitchEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;

/**
 * Web 页面功能
 */
public interface IEfunWebPage {

    void openWebView(Activity activity, EfunWebPageEntity entity);

    void getUrlWidthSwitch(Activity activity, EfunGetURLBySwitchEntity entity);

    void onResume(Activity activity);
}
