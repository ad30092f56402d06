package com.jalbenex.seaplus.base.sdk;

public interface IMolWaitingDialog
{
    void show();
    
    void dismiss();
}
