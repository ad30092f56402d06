package com.talnora.interfaces.feature.share.util;

import android.graphics.Bitmap;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

public class EfunFacebookShare { // 封装方法，用于分享(facebook)

    /** 分享本地图片到 facebook */
    public static EfunShareEntity getFBLocalPicShareEntity(Bitmap[] bitmaps, EfunShareCallback efunShareCallback) {
        return new EfunShareEntity(EfunShareType.EFUN_SHARE_FB_LOCAL_PICTURE, null, null, null, null, null, null, false, bitmaps, null, null, efunShareCallback);
    }
}
