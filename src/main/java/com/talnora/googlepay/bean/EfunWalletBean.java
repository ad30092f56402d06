package com.talnora.googlepay.bean;

/**
 * Google 储值结果: 另有商品编号与价格 (用于储值统计)
 */
public class EfunWalletBean extends EfunBaseWalletBean {

    private final String skuId;
    private final String skuPrice;

    public EfunWalletBean(boolean purchaseSuccess, String efunOrderId, String skuId, String skuPrice) {
        super(purchaseSuccess, efunOrderId);
        this.skuId = skuId;
        this.skuPrice = skuPrice;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSkuPrice() {
        return skuPrice;
    }
}
