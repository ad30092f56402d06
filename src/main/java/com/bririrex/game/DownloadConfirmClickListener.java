/*
 * Dialog button listener that always closes the dialog and then, only for type 1, asks the proxy
 * to download the APK at the stored URL for the activity.
 */
package com.bririrex.game;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

final class DownloadConfirmClickListener implements DialogInterface.OnClickListener {
    final SGGameProxyCommon proxy;
    private final int type;
    private final String url;
    private final Activity activity;

    DownloadConfirmClickListener(SGGameProxyCommon proxy,
                                 int type,
                                 String url,
                                 Activity activity) {
        this.proxy = proxy;
        this.type = type;
        this.url = url;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Any other type, or a null or empty URL, only closes the dialog; for example, type 2 with
        // a valid URL starts nothing.
        if (type == 1 && !TextUtils.isEmpty(url)) {
            proxy.startDownApk(activity, url);
        }
    }
}
