/*
 * Shows a loading indicator from the loading layout, with an optional custom tip message.
 */
package com.gardatro.sdk.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.gardatro.sdk.util.ResourceUtils;

public class LoadingDialog extends BaseThemedDialog {
    private String message;

    public LoadingDialog(Context context) {
        super(context, ResourceUtils.getLayoutId(context, "ly_dialog_loading"));
    }

    public LoadingDialog(Context context, String message) {
        super(context, ResourceUtils.getLayoutId(context, "ly_dialog_loading"));
        this.message = message;
    }

    @Override
    protected void initViews() {
        // With a null or empty message, tv_tip keeps the text defined in the layout.
        if (!TextUtils.isEmpty(message)) {
            ((TextView) findViewById(ResourceUtils.getIdId(context, "tv_tip"))).setText(message);
        }
    }
}
