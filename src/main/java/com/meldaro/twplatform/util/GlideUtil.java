package com.meldaro.twplatform.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 网络图片加载
 */
public class GlideUtil {

    public static void loadUrlToView(Context context, String url, int placeholder, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context.getApplicationContext()).load(url).placeholder(placeholder).into(imageView);
    }
}
