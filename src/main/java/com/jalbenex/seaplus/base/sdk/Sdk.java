package com.jalbenex.seaplus.base.sdk;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class Sdk
{
    private static final int MCC_THAILAND = 520;
    private static final int MCC_INDONESIA = 510;
    /** AIS, TrueMove H, dtac */
    private static final int[] SMS_BILLING_MNC = {1, 3, 4, 5, 18, 99};
    /** Indosat, Telkomsel, XL */
    private static final int[] UPOINT_MNC = {1, 10, 11, 21};
    private static final int MNC_TELKOMSEL = 10;
    
    /** @return {mcc, mnc} of the SIM card, or null when there is no SIM */
    public static String[] getSimOperator(Context pContext)
    {
        TelephonyManager telephonyManager = (TelephonyManager) pContext.getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = telephonyManager == null ? null : telephonyManager.getSimOperator();
        if (simOperator == null || simOperator.length() < 5)
        {
            return null;
        }
        return new String[] {simOperator.substring(0, 3), simOperator.substring(3)};
    }
    
    public static boolean isSupportSmsBilling(int pMcc, int pMnc)
    {
        return pMcc == MCC_THAILAND && contains(SMS_BILLING_MNC, pMnc);
    }
    
    public static boolean isSupportUPoint(int pMcc, int pMnc)
    {
        return pMcc == MCC_INDONESIA && contains(UPOINT_MNC, pMnc);
    }
    
    public static boolean isTelkomsel(int pMcc, int pMnc)
    {
        return pMcc == MCC_INDONESIA && pMnc == MNC_TELKOMSEL;
    }
    
    private static boolean contains(int[] pValues, int pValue)
    {
        for (int value : pValues)
        {
            if (value == pValue)
            {
                return true;
            }
        }
        return false;
    }
}
