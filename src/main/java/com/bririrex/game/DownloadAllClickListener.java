/*
 * Click listener that starts a download for each URL in its list through the shared
 * DownloadCompleteReceiver instance, then closes the dialog if it is still showing.
 */
package com.bririrex.game;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.bririrex.game.view.DownloadCompleteReceiver;

import java.util.Iterator;
import java.util.List;

final class DownloadAllClickListener implements View.OnClickListener {
    final SGGameProxyCommon proxy;
    private final List apkUrls;
    private final Activity activity;
    private final Dialog dialog;

    DownloadAllClickListener(SGGameProxyCommon proxy,
                             List apkUrls,
                             Activity activity,
                             Dialog dialog) {
        this.proxy = proxy;
        this.apkUrls = apkUrls;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // A null or empty list skips the downloads but still closes the dialog; the elements must
        // be Strings, because each one is cast to String as it is read.
        if (apkUrls != null && apkUrls.size() > 0) {
            Iterator<String> it = apkUrls.iterator();
            while (it.hasNext()) {
                String url = it.next();
                DownloadCompleteReceiver.getInstance().downApk(activity, url);
            }
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
