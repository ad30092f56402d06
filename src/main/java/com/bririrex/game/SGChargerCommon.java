/*
 * Abstract payment base: subclasses must implement fixed and unfixed payment from a Context and
 * SGPayParam.
 */
package com.bririrex.game;

import android.content.Context;

import com.bririrex.game.interf.SGChargerInf;
import com.bririrex.game.model.SGPayParam;

/**
 * 支付通用基类,各个渠道继承这个类，实现支付功能
 * 
 */
public abstract class SGChargerCommon implements SGChargerInf {

    @Override
    public abstract void payFixed(final Context context, SGPayParam payParam);

    @Override
    public abstract void payUnFixed(final Context context, SGPayParam payParam);

    
    @Override
    public String getChannelPayParams(SGPayParam payParam) {
        // getChannelPayParams yields null unless a subclass overrides it.
        return null;
    }
}
