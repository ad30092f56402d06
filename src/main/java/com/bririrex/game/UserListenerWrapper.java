/*
 * Wraps the caller's user listener: login results pass straight through, while a successful logout
 * first clears the current user and closes the shared UpgradeRoleCtrl and SocketManager instances
 * before the listener is told.
 */
package com.bririrex.game;

import com.bririrex.game.interf.SGUserListenerInf;
import com.bririrex.game.model.SGResult;
import com.bririrex.game.model.SGVar;
import com.bririrex.sdk.net.SocketManager;
import com.bririrex.sdk.net.UpgradeRoleCtrl;

final class UserListenerWrapper implements SGUserListenerInf {
    final SGGameProxyCommon proxy;
    private final SGUserListenerInf listener;

    UserListenerWrapper(SGGameProxyCommon proxy, SGUserListenerInf listener) {
        this.proxy = proxy;
        this.listener = listener;
    }

    @Override
    public void onLogin(SGResult result) {
        if (listener != null) {
            listener.onLogin(result);
        }
    }

    @Override
    public void onLogout(SGResult result) {
        // Only an OK result tears this state down; a failed logout is still reported, and a null
        // listener is skipped.
        if (result.isOK()) {
            SGVar.meUser.logout();
            UpgradeRoleCtrl roleCtrl = UpgradeRoleCtrl.getInstance();
            roleCtrl.close();
            SocketManager.getInstance().close();
        }
        if (listener != null) {
            listener.onLogout(result);
        }
    }
}
