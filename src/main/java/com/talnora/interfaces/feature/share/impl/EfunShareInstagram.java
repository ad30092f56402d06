package com.talnora.interfaces.feature.share.impl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.share.IEfunShare;
import com.talnora.interfaces.feature.share.util.EfunShareFileProvider;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

import java.io.File;

public class EfunShareInstagram extends EfunBaseProduct implements IEfunShare { // 分享(instagram 本地图片)实现类

    private static final String INSTAGRAM_PACKAGE = "com.instagram.android";

    @Override
    public void share(Activity act, EfunShareEntity entity) {
        EfunShareCallback callback = entity.getEfunShareCallback();
        String path = entity.getShareLocalImagePath();
        if (path == null || !new File(path).isFile()) {
            fail(callback, "image not found: " + path);
            return;
        }
        try {
            Uri image = EfunShareFileProvider.share(act, new File(path));
            act.startActivity(new Intent(Intent.ACTION_SEND).setType("image/*").setPackage(INSTAGRAM_PACKAGE)
                    .putExtra(Intent.EXTRA_STREAM, image).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        } catch (ActivityNotFoundException e) {
            fail(callback, "Instagram is not installed");
            return;
        } catch (Exception e) {
            fail(callback, String.valueOf(e.getMessage()));
            return;
        }
        if (callback != null) {
            callback.onShareSuccess(new Bundle());
        }
    }

    @Override
    public boolean shouldShareWithType(Activity act, EfunShareType type) {
        return type == EfunShareType.EFUN_SHARE_INSTAGRAM;
    }

    private static void fail(EfunShareCallback callback, String message) {
        if (callback != null) {
            Bundle data = new Bundle();
            data.putString("message", message);
            callback.onShareFail(data);
        }
    }
}
