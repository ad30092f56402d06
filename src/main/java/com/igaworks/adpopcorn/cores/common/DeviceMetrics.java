package com.igaworks.adpopcorn.cores.common;

import android.app.Activity;
import android.util.DisplayMetrics;

/** The screen against the offerwall's 720 x 1280 design. */
public class DeviceMetrics {
    private static double widthScale = 1.0D;
    private static double heightScale = 1.0D;
    private static double density = 1.0D;
    private static double fontScale = 1.0D;

    public static void init(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = Math.min(metrics.widthPixels, metrics.heightPixels);
        int height = Math.max(metrics.widthPixels, metrics.heightPixels);
        widthScale = width / 720.0D;
        heightScale = height / 1280.0D;
        density = metrics.density;
        fontScale = metrics.scaledDensity / metrics.density;
    }

    public static double getWidthScale() {
        return widthScale;
    }

    public static double getHeightScale() {
        return heightScale;
    }

    public static double getDensity() {
        return density;
    }

    public static double getFontScale() {
        return fontScale;
    }
}
