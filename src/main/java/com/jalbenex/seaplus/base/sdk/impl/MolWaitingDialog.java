package com.jalbenex.seaplus.base.sdk.impl;

import android.content.Context;
import android.widget.ProgressBar;

import com.jalbenex.seaplus.base.sdk.IMolWaitingDialog;

/**
 * Shown while the payment result is awaited; its presenter polls and closes it
 */
public class MolWaitingDialog extends MolDialog implements IMolWaitingDialog
{
    private BaseMolWaitingDialogPresenter mMolDialogPresenter;
    
    public MolWaitingDialog(Context pContext)
    {
        super(pContext);
        setCancelable(false);
    }
    
    @Override
    protected void onCreateDialog()
    {
        setContentView(new ProgressBar(context));
    }
    
    public void setMolDialogPresenter(BaseMolWaitingDialogPresenter pMolDialogPresenter)
    {
        mMolDialogPresenter = pMolDialogPresenter;
    }
}
