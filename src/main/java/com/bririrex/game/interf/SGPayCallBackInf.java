package com.bririrex.game.interf;

import com.bririrex.game.model.SGResult;

/**
 * 支付回调信息
 * 
 *
 */
public interface SGPayCallBackInf {
    /**
     * 支付回调信息
     * 
     * @param result SGResult
     */
    void onPay(SGResult result);
}
