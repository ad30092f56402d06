package com.bririrex.game.interf;

import com.bririrex.game.model.UpdateInfo;

/**
 * Check for updates callback interface class to the SDK.
 *
 */
public interface SGUpdateCallBackInf {
    /**
     *The result of check for a version update returns.
     * 
     * @param  info  UpdateInfo
     */
    void onResult(UpdateInfo info);
}
