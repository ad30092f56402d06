package com.talnora.googlepay.plug.callback;

/**
 * Google 储值插件的回调
 */
public interface GooglePurchPlugCallBack {

    /** 没有插件: 改用游戏包内储值 */
    void nativePurch();

    void installing();

    /** purchaseState 100000 为储值成功 */
    void finishedPurch(String efunOrderId, int purchaseState);

    void downloading();
}
