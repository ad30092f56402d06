// Stand-in for the ipaynow payment plugin's result receiver.
package com.ipaynow.plugin.api;

public interface ReceivePayResult {
    void onIpaynowTransResult(ResponseParams params);
}
