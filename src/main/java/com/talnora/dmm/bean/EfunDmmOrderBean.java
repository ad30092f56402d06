package com.talnora.dmm.bean;

import java.io.Serializable;

/**
 * DMM 储值订单参数 (Intent extra "dmmOrderInfo")
 */
public class EfunDmmOrderBean implements Serializable {

    private String userId;
    private String serverCode;
    private String efunLevel;
    private String creditId;
    private String productId;
    private String remark;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getCreditId() {
        return creditId;
    }

    public void setCreditId(String creditId) {
        this.creditId = creditId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
