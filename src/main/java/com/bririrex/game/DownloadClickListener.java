/*
 * Dialog button listener that closes the dialog first and then passes its context and URL to the
 * proxy's startDownload; the pressed button is ignored, so any button bound to it starts the
 * download.
 */
package com.bririrex.game;

import android.content.Context;
import android.content.DialogInterface;

final class DownloadClickListener implements DialogInterface.OnClickListener {
    final SGGameProxyCommon proxy;
    private final Context context;
    private final String url;

    DownloadClickListener(SGGameProxyCommon proxy,
                          Context context,
                          String url) {
        this.proxy = proxy;
        this.context = context;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        proxy.startDownload(context, url);
    }
}
