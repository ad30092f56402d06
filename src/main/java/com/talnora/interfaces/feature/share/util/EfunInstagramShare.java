package com.talnora.interfaces.feature.share.util;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

public class EfunInstagramShare { // 封装方法，用于分享(instagram)

    /** 分享本地图片到 instagram */
    public static EfunShareEntity getInstagramShareEntity(String imagePath, EfunShareCallback efunShareCallback) {
        return new EfunShareEntity(EfunShareType.EFUN_SHARE_INSTAGRAM, null, null, null, null, imagePath, null, false, null, null, null, efunShareCallback);
    }
}
