/*
 * Handler bound to the given Looper that passes each message, with the stored context and
 * ProgressDialog, to the static SGGameProxyCommon.handleDownloadMessage, so every message is
 * handled on that Looper's thread, as dialog updates require.
 */
package com.bririrex.game;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ProgressMessageHandler extends Handler {
    final SGGameProxyCommon proxy;
    private final Context context;
    private final ProgressDialog progressDialog;

    ProgressMessageHandler(SGGameProxyCommon proxy,
                           Looper looper,
                           Context context,
                           ProgressDialog progressDialog) {
        super(looper);
        this.proxy = proxy;
        this.context = context;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        SGGameProxyCommon.handleDownloadMessage(context, progressDialog, msg);
    }
}
