package com.talnora.interfaces.feature.share;

import android.app.Activity;
import android.content.Intent;

import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/**
 * 分享功能
 */
public interface IEfunShare {

    void share(Activity activity, EfunShareEntity entity);

    boolean shouldShareWithType(Activity activity, EfunShareType type);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
