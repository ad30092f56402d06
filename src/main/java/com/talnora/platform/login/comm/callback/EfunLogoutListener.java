package com.talnora.platform.login.comm.callback;

public interface EfunLogoutListener {

    void afterLogout();
}
