/*
 * Holds the data for one payment order as getter/setter properties: user, game and server codes,
 * level, price and currency, order numbers from both sides, addresses and the PurchaseData object
 * from the store library. The defaults are moneyType "KRW", payFrom "efun" and payType "SDK", so
 * an order built without those setters carries these values. Being Serializable and Cloneable, an
 * order can be written out as a stream and copied with clone.
 */
package com.talnora.tstore.guide.bean;

import com.onestore.iap.api.PurchaseData;

import java.io.Serializable;

/**
 * 一次支付订单需要的一些信息
 */
public class OrderBean implements Serializable, Cloneable {

    /**
     * The fixed id lets serialized orders keep deserializing across class changes that leave the
     * fields compatible.
     */
    private static final long serialVersionUID = 1L;
    private String userId;
    private String productId;//生成的商品id
    private String gameCode;// 游戏代码
    private String serverCode;// 服务器代码
    // 游戏等级
    private String efunLevel;
    // 角色id，近对fb支付有效
    private String creditId;
    // 金钱类型
    private String moneyType = "KRW";
    // 从哪里的支付
    private String payFrom = "efun";
    /**
     * Starts as "SDK" until setPayType replaces it.
     */
    private String payType = "SDK";
    // 充值价钱使用，充值成功后通过服务器通知
    private String payMoney;
    private String payStone;
    // 说明，可随意填写
    private String remark;

    private String efunOrderId;

    // tstore订单号(developer payload)
    private String tstoreOrderId;
    // 包名
    private String packageName;
    // 订单号 ？？？有可能整数范围溢出
    private String purchaseId;
    // 购买时间
    private String purchaseTime;

    private String address1;

    private String address2;
    /**
     * tstore返回的订单信息
     */
    private PurchaseData purchaseData;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getServerCode() {
        return serverCode;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public String getEfunLevel() {
        return efunLevel;
    }

    public void setEfunLevel(String efunLevel) {
        this.efunLevel = efunLevel;
    }

    /**
     * Accepts a role and discards it; no field stores a role, so no getter returns it.
     */
    @Deprecated
    public void setEfunRole(String efunRole) {
    }


    public String getCreditId() {
        return creditId;
    }

    public void setCreditId(String creditId) {
        this.creditId = creditId;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    public String getPayFrom() {
        return payFrom;
    }

    public void setPayFrom(String payFrom) {
        this.payFrom = payFrom;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * Takes an int price and stores nothing, so the price fields stay as set through setPayMoney
     * and setPayStone.
     */
    @Deprecated
    public void setProjectPrice(int projectPrice) {
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getEfunOrderId() {
        return efunOrderId;
    }

    public void setEfunOrderId(String efunOrderId) {
        this.efunOrderId = efunOrderId;
    }

    public String getTstoreOrderId() {
        return tstoreOrderId;
    }

    public void setTstoreOrderId(String tstoreOrderId) {
        this.tstoreOrderId = tstoreOrderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public void setPurchaseId(String purchaseId) {
        this.purchaseId = purchaseId;
    }

    public String getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(String purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    /**
     * Returns the stored reference, not a copy, so changes made through it reach this order.
     */
    public PurchaseData getPurchaseData() {
        return purchaseData;
    }

    /**
     * Keeps the object passed in as is.
     */
    public void setPurchaseData(PurchaseData purchaseData) {
        this.purchaseData = purchaseData;
    }


    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getPayStone() {
        return payStone;
    }

    public void setPayStone(String payStone) {
        this.payStone = payStone;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress1() {
        return address1;
    }


    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAddress2() {
        return address2;
    }



    /**
     * Object.clone copies each field as it stands, which makes a shallow copy. Strings are
     * immutable, so the only state the copy and the original share is the one PurchaseData
     * instance.
     */
    @Override
    public Object clone() {
        OrderBean copy = null;
        try {
            // The class implements Cloneable, so Object.clone does not throw
            // CloneNotSupportedException here. The cast turns the returned Object back into an
            // OrderBean.
            copy = (OrderBean) super.clone();
        } catch (Exception e) {
            // ignore
        }
        // copy starts as null and is assigned only when the try succeeds, so null is returned only
        // if cloning failed.
        return copy;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();


        return sb.toString();
    }

}
