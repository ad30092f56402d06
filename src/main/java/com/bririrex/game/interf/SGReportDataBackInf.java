package com.bririrex.game.interf;

import com.bririrex.game.model.SGResult;

/**
 * Report data function after return information.
 *
 */
public interface SGReportDataBackInf {
    /**
     * Report data function after return information.
     * 
     * @param result SGResult
     */
    void onCallBack(SGResult result);
}
