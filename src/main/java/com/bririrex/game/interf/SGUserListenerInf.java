package com.bririrex.game.interf;

import com.bririrex.game.model.SGResult;

/**
 * Listener of user operation.
 * 
 *
 */
public interface SGUserListenerInf {
	
    /**
     * When the user login.
     * 
     * @param result SGResult
     */
    void onLogin(SGResult result);

    /**
     * When the user logout.
     * 
     * @param result SGResult
     */
    void onLogout(SGResult result);
    
}
