package com.igaworks.adpopcorn.cores;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/** The offerwall's images, shipped on the class path under com/igaworks/adpopcorn/res/. */
public class AssetBitmapLoader {

    public static Bitmap loadBitmap(Context context, String path) {
        try (InputStream in = AssetBitmapLoader.class.getClassLoader().getResourceAsStream(path)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
