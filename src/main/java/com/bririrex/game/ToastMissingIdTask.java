/*
 * Runnable that uses SGToast and the stored context to show a message that no user ID or server ID
 * is configured.
 */
package com.bririrex.game;

import android.content.Context;

import com.bririrex.sdk.utils.SGToast;

final class ToastMissingIdTask implements Runnable {
    final SGGameProxyCommon proxy;
    private final Context context;

    ToastMissingIdTask(SGGameProxyCommon proxy, Context context) {
        this.proxy = proxy;
        this.context = context;
    }

    @Override
    public final void run() {
        SGToast.showMessage(context, "No user ID or server ID is configured");
    }
}
