package com.talnora.googlepay.callback;

import com.talnora.googlepay.bean.EfunBaseWalletBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 储值结果的监听者: 储值界面结束时通知
 */
public class EfunWalletService {

    private static EfunWalletService instance;
    private final List<EfunWalletListener> walletListeners = new ArrayList<EfunWalletListener>();

    public static synchronized EfunWalletService getInstance() {
        if (instance == null) {
            instance = new EfunWalletService();
        }
        return instance;
    }

    public void addWalletListeners(EfunWalletListener listener) {
        walletListeners.add(listener);
    }

    public List<EfunWalletListener> getWalletListeners() {
        return walletListeners;
    }

    /** 通知本次储值的监听者, 之后清空 */
    public void notifyWallet(EfunBaseWalletBean bean) {
        List<EfunWalletListener> listeners = new ArrayList<EfunWalletListener>(walletListeners);
        walletListeners.clear();
        for (EfunWalletListener listener : listeners) {
            listener.efunWallet(bean);
        }
    }
}
