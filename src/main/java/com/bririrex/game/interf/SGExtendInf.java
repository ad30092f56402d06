/*
 * Single-method hook that runs a named feature on an Activity with a data string.
 */
package com.bririrex.game.interf;

import android.app.Activity;

/**
 * 平台扩展功能接口
 *
 */
public interface SGExtendInf{
    public void performFeature(Activity activity, String featureName, String data);
}
