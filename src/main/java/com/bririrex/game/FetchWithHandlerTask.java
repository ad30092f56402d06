/*
 * Runnable that, when run, calls the static SGGameProxyCommon.downloadApk with the stored context,
 * URL and message Handler, so the work happens on whichever thread runs this task rather than on
 * the one that built it.
 */
package com.bririrex.game;

import android.content.Context;
import android.os.Handler;

final class FetchWithHandlerTask implements Runnable {
    final SGGameProxyCommon proxy;
    private final Context context;
    private final String url;
    private final Handler messageHandler;

    FetchWithHandlerTask(SGGameProxyCommon proxy,
                         Context context,
                         String url,
                         Handler messageHandler) {
        this.proxy = proxy;
        this.context = context;
        this.url = url;
        this.messageHandler = messageHandler;
    }

    @Override
    public final void run() {
        SGGameProxyCommon.downloadApk(context, url, messageHandler);
    }
}
