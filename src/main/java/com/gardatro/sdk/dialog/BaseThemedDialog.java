/*
 * Base for Android dialogs that inflate a stored layout when created, turn off back-button and
 * outside-touch cancelling, and then leave view setup to subclasses through initViews.
 */
package com.gardatro.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.gardatro.sdk.interfaces.IGardaTroCallBack;
import com.gardatro.sdk.util.ResourceUtils;

public abstract class BaseThemedDialog extends Dialog  {

    protected Context context;
    private int layoutId;

    /**
     * This class never assigns the callback, so subclasses must set it.
     */
    protected IGardaTroCallBack callback;

    public BaseThemedDialog(Context context, int layoutId, int style) {
        super(context, style);
        this.context = context;
        this.layoutId = layoutId;
    }

    public BaseThemedDialog(Context context, int layoutId) {
        // The theme is looked up by resource name at runtime through ResourceUtils.
        this(context, layoutId, ResourceUtils.getStyleId(context, "ly_dialog_theme"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        setCancelable(false);
        // This runs after setContentView so subclasses can look up their views.
        initViews();
    }

    protected abstract void initViews();
}
