package com.jalbenex.seaplus.tool.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class ToolAlertDialog
{
    public static void alert(Context pContext, String pMessage)
    {
        new AlertDialog.Builder(pContext).setMessage(pMessage).setPositiveButton(android.R.string.ok, null).show();
    }
    
    /** pButtons: the positive and the negative button */
    public static void show(Context pContext, String pMessage, String[] pButtons, DialogInterface.OnClickListener pOnClickListener)
    {
        new AlertDialog.Builder(pContext).setMessage(pMessage).setCancelable(false)
                .setPositiveButton(pButtons[0], pOnClickListener)
                .setNegativeButton(pButtons[1], pOnClickListener)
                .show();
    }
}
