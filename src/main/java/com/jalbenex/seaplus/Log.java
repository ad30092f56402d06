package com.jalbenex.seaplus;

public final class Log
{
    private static final String TAG = "SEAPlus";
    
    public static void d(String pMessage)
    {
        android.util.Log.d(TAG, pMessage);
    }
}
