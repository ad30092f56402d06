package com.jalbenex.seaplus.base.sdk.impl;

import android.content.Context;

/**
 * The payment page in a dialog
 */
public class MolWebViewDialog extends MolDialog
{
    private final MolWebView mMolWebView;
    
    public MolWebViewDialog(Context pContext, MolWebView pMolWebView)
    {
        super(pContext);
        mMolWebView = pMolWebView;
    }
    
    @Override
    protected void onCreateDialog()
    {
        setContentView(mMolWebView);
    }
    
    /** @param pIsCancel true: closed as the user's cancel (the cancel listener hears it) */
    public void dismiss(boolean pIsCancel)
    {
        if (pIsCancel)
        {
            cancel();
        }
        else
        {
            dismiss();
        }
    }
}
