/*
 * Dialog button listener that confirms exit: it closes the dialog first and then calls the static
 * killApp with the stored context, whichever button was pressed.
 */
package com.bririrex.game;

import android.content.Context;
import android.content.DialogInterface;

final class ExitConfirmClickListener implements DialogInterface.OnClickListener {
    final SGGameProxyCommon proxy;
    private final Context context;

    ExitConfirmClickListener(SGGameProxyCommon proxy, Context context) {
        this.proxy = proxy;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SGGameProxyCommon.killApp(context);
    }
}
