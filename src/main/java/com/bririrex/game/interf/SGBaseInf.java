package com.bririrex.game.interf;

import android.app.Activity;

/**
 * 平台功能接口
 *
 */
public interface SGBaseInf {
    /**
     * 打开客服中心
     */
    public void customerService(Activity activity);

}
