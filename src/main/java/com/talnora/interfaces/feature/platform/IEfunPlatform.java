package com.talnora.interfaces.feature.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunFaqEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;

/**
 * 平台功能 (悬浮窗、客服)
 */
public interface IEfunPlatform {

    void customerService(Activity activity, EfunCustomerServiceEntity entity);

    void showPlatform(Activity activity, EfunPlatformEntity entity);

    void hidePlatform(Activity activity);

    void resumePlatform(Activity activity);

    void destroyPlatform(Activity activity);

    void customerServiceFaq(Activity activity, EfunFaqEntity entity);

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
