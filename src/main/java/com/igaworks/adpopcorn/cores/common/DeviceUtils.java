package com.igaworks.adpopcorn.cores.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Display;
import android.view.WindowManager;

import com.igaworks.util.IgawBase64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class DeviceUtils {

    public static String encodeAccountName(String accountName) {
        return IgawBase64.encodeString(accountName);
    }

    public static Display getDisplay(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    /** "wifi", "mobile" or "unknown" */
    public static String getNetworkName(Context context) {
        int type = getNetworkType(context);
        if (type == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        return type == ConnectivityManager.TYPE_MOBILE ? "mobile" : "unknown";
    }

    /** the active network's ConnectivityManager type, -1 without one */
    public static int getNetworkType(Context context) {
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            return info == null ? -1 : info.getType();
        } catch (Exception e) {
            return -1;
        }
    }

    /** lower-case hex HMAC-MD5 of data with key */
    public static String makeSignature(String key, String data) throws InvalidKeyException, NoSuchAlgorithmException {
        Mac mac = Mac.getInstance("HmacMD5");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacMD5"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
