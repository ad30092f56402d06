// Stand-in for Efun's global (GB) login UI module (com.talnora.os.global): its logout callback.
package com.talnora.os.global.callback;

public interface EfunUiLogoutCallback {

    void callback();
}
