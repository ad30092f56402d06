package com.jalbenex.seaplus.tool.utils;

import android.content.Context;

public final class UiUtils
{
    public static float convertDpiToPixel(Context pContext, int pDp)
    {
        return pDp * pContext.getResources().getDisplayMetrics().density;
    }
}
