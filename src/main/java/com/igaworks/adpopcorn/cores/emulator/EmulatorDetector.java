package com.igaworks.adpopcorn.cores.emulator;

import android.content.Context;
import android.os.Build;

public class EmulatorDetector {

    public static boolean isEmulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("vbox")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk_google") || Build.MANUFACTURER.contains("Genymotion");
    }
}
