// Stand-in for the ipaynow payment plugin (WeChat / QQ wallet / bank pay): reports "cancelled" unless a test sets it paid.
package com.ipaynow.plugin.api;

public class IpaynowPlugin {

    /** Only a test's own call sets this: the payment app then reports the payment done. */
    public static boolean paid;

    private static final IpaynowPlugin instance = new IpaynowPlugin();
    private ReceivePayResult receiver;

    public static IpaynowPlugin getInstance() {
        return instance;
    }

    public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    public void pay(String preSignStr) {
        ResponseParams params = new ResponseParams();
        params.respCode = paid ? "00" : "02";
        params.respMsg = paid ? "" : "用户取消支付";
        receiver.onIpaynowTransResult(params);
    }
}
