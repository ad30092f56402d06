package com.talnora.interfaces.feature.share.impl;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.efun.EfunFacebookProxy;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.share.IEfunShare;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

public class EfunShareFacebook extends EfunBaseProduct implements IEfunShare { // 分享(facebook 本地图片)实现类

    @Override
    public void share(Activity act, final EfunShareEntity entity) {
        final EfunShareCallback callback = entity.getEfunShareCallback();
        EfunFacebookProxy.shareLocalPhotos(act, entity.getShareBitmaps(), new EfunFacebookProxy.EfunFbShareCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onShareSuccess(new Bundle());
                }
            }

            @Override
            public void onError(String message) {
                if (callback != null) {
                    Bundle data = new Bundle();
                    data.putString("message", message);
                    callback.onShareFail(data);
                }
            }
        });
    }

    @Override
    public boolean shouldShareWithType(Activity act, EfunShareType type) {
        return type == EfunShareType.EFUN_SHARE_FB_LOCAL_PICTURE;
    }
}
