package com.bririrex.game.interf;

import com.bririrex.game.model.SGResult;

/**
 * Return information after created and upgrade role function
 *
 */
public interface SGRoleOptCallBackInf {
    /**
     * Return information after created role function
     * @param result SGResult
     */
    void onCreate(SGResult result);

    /**
     * Return information after upgrade role function
     * @param result SGResult
     */
    void onUpgrade(SGResult result);
}
