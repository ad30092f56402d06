package com.talnora.core.tools;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class EfunToast {

    public static void showL(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
