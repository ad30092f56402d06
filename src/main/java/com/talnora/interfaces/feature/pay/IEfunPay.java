package com.talnora.interfaces.feature.pay;

import android.app.Activity;
import android.content.Intent;

import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;

/**
 * 储值功能
 */
public interface IEfunPay {

    void pay(Activity activity, EfunPayEntity entity);

    void checkPayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity entity);

    void efunPayProductsInfoWithIDs(Activity activity, EfunQueryProductDetailEntity entity);

    void onDestroy(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
