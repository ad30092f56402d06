package com.talnora.googlepay.bean;

/**
 * 储值结果: 是否成功与 Efun 订单号
 */
public class EfunBaseWalletBean {

    private final boolean purchaseSuccess;
    private final String efunOrderId;

    public EfunBaseWalletBean(boolean purchaseSuccess, String efunOrderId) {
        this.purchaseSuccess = purchaseSuccess;
        this.efunOrderId = efunOrderId;
    }

    /** 成功须有 Efun 订单号 */
    public boolean isPurchaseSuccess() {
        return purchaseSuccess && efunOrderId != null && efunOrderId.length() > 0;
    }

    public String getEfunOrderId() {
        return efunOrderId;
    }
}
