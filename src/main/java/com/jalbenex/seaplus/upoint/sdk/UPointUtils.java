package com.jalbenex.seaplus.upoint.sdk;

final class UPointUtils
{
    /** An Indonesian mobile number in the local form: "08" and 8 to 11 more digits */
    static boolean checkMobileNumberFormat(String pMsisdn)
    {
        return pMsisdn != null && pMsisdn.matches("08\\d{8,11}");
    }
}
