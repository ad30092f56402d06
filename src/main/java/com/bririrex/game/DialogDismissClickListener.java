/*
 * Click listener that closes its dialog on a view tap, calling dismiss only while the dialog is
 * still showing.
 */
package com.bririrex.game;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
    final SGGameProxyCommon proxy;
    private final Dialog dialog;

    DialogDismissClickListener(SGGameProxyCommon proxy, Dialog dialog) {
        this.proxy = proxy;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
