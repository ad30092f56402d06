package com.talnora.interfaces.feature.share.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.share.IEfunShare;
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
        Intent intent = shareIntent().putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        if (intent.resolveActivity(act.getPackageManager()) == null) {
            fail(callback, "Instagram is not installed");
            return;
        }
        act.startActivity(intent);
        if (callback != null) {
            callback.onShareSuccess(new Bundle());
        }
    }

    @Override
    public boolean shouldShareWithType(Activity act, EfunShareType type) {
        return type == EfunShareType.EFUN_SHARE_INSTAGRAM && shareIntent().resolveActivity(act.getPackageManager()) != null;
    }

    private static Intent shareIntent() {
        return new Intent(Intent.ACTION_SEND).setType("image/*").setPackage(INSTAGRAM_PACKAGE);
    }

    private static void fail(EfunShareCallback callback, String message) {
        if (callback != null) {
            Bundle data = new Bundle();
            data.putString("message", message);
            callback.onShareFail(data);
        }
    }
}
