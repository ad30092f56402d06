package com.talnora.sdk.entrance.entity;

import com.talnora.web.ads.inter.EfunAdsWeb;

/**
 * 广告墙 / 公告接口参数: 公告或广告墙, 弹窗占屏幕的宽、高比例, 关闭回调
 */
public class EfunAdsWallEntity extends EfunBaseEntity {

    private boolean announce;
    private float widthRatio;
    private float heightRatio;
    private transient EfunAdsWeb.CloseCallBack closeCallBack;

    public EfunAdsWallEntity(boolean announce, float widthRatio, float heightRatio, EfunAdsWeb.CloseCallBack closeCallBack) {
        super(null);
        this.announce = announce;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        this.closeCallBack = closeCallBack;
    }

    /** announce: true 公告, false 广告墙 */
    public static EfunAdsWallEntity getAdsWallDefault(boolean announce, float widthRatio, float heightRatio, EfunAdsWeb.CloseCallBack closeCallBack) {
        return new EfunAdsWallEntity(announce, widthRatio, heightRatio, closeCallBack);
    }

    public boolean isAnnounce() {
        return announce;
    }

    public float getWidthRatio() {
        return widthRatio;
    }

    public float getHeightRatio() {
        return heightRatio;
    }

    public EfunAdsWeb.CloseCallBack getCloseCallBack() {
        return closeCallBack;
    }
}
