package com.igaworks.adpopcorn.cores.common;

import android.content.Context;

public class ValueUtils {

    /** whether this ad id has taken part in a campaign on this device (preferences "participateFlag") */
    public static boolean hasParticipated(Context context, String adId) {
        return context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE).getBoolean(adId, false);
    }

    public static String toFlag(boolean value) {
        return value ? "1" : "0";
    }
}
