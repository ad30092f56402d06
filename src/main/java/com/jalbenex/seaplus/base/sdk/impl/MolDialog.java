package com.jalbenex.seaplus.base.sdk.impl;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.jalbenex.seaplus.Language;

public abstract class MolDialog extends Dialog
{
    protected Context context;
    private Language mLanguage;
    
    public MolDialog(Context pContext)
    {
        super(pContext);
        context = pContext;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        onCreateDialog();
    }
    
    protected abstract void onCreateDialog();
    
    public void setLanguage(Language pLanguage)
    {
        mLanguage = pLanguage;
    }
}
