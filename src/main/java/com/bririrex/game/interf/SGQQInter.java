package com.bririrex.game.interf;

import android.app.Activity;
import android.os.Bundle;

import com.bririrex.game.model.InterType;

public interface SGQQInter {
    /**
     * 
     * @param activity  The activity of sdk.
     * @param type InterType
     * @param bundle share image to qq param
     */
    public void handle(Activity activity, InterType type, Bundle bundle, SGCallBackInf  back);
}
