package com.talnora.googlepay.callback;

import com.talnora.googlepay.bean.EfunBaseWalletBean;

/**
 * 储值界面结束时的结果
 */
public interface EfunWalletListener {

    void efunWallet(EfunBaseWalletBean efunBaseOrderInfo);
}
