package com.talnora.sdk.entrance.entity;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.os.extra.IGoolgePruch;
import com.talnora.sdk.entrance.constant.EfunPayType;

/**
 * 储值接口参数; 会放进 Intent (extra "efunPayEntity"), 回调与插件不序列化
 */
public class EfunPayEntity extends EfunBaseEntity {

    private EfunPayType payType;
    private String productId;
    private String payStone;
    private String payMoney;
    private String payFrom;
    private transient EfunPayCallBack efunPayCallBack;
    private transient IGoolgePruch goolgePruch;
    private Class<?> clz;

    public EfunPayEntity(EfunPayType payType, String userId, String serverCode, String roleId, String roleName, String roleLevel,
                         String remark, String productId, String payStone, String payMoney, EfunPayCallBack efunPayCallBack) {
        super(userId);
        this.payType = payType;
        this.serverCode = serverCode;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.remark = remark;
        this.productId = productId;
        this.payStone = payStone;
        this.payMoney = payMoney;
        this.efunPayCallBack = efunPayCallBack;
    }

    public EfunPayType getPayType() {
        return payType;
    }

    public String getProductId() {
        return productId;
    }

    public String getPayStone() {
        return payStone;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayFrom(String payFrom) {
        this.payFrom = payFrom;
    }

    public String getPayFrom() {
        return payFrom;
    }

    /** 储值界面, 为 null 时用 Google 储值界面 */
    public Class<?> getClz() {
        return clz;
    }

    public void setClz(Class<?> clz) {
        this.clz = clz;
    }

    public EfunPayCallBack getEfunPayCallBack() {
        return efunPayCallBack;
    }

    public Object getGoolgePruch() {
        return goolgePruch;
    }

    public void setGoolgePruch(IGoolgePruch goolgePruch) {
        this.goolgePruch = goolgePruch;
    }

    @Override
    public String toString() {
        return super.toString() + "{payType=" + payType + ", productId=" + productId + ", payStone=" + payStone
                + ", payMoney=" + payMoney + ", payFrom=" + payFrom + "}";
    }
}
