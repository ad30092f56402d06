package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunWebviewCallback;

import java.util.Arrays;

/**
 * Web 页面接口参数
 */
public class EfunWebPageEntity extends EfunBaseEntity {

    public enum EfunWebPageType {
        DEFAULT, POP_WINDOW, OFFICIAL_WEBSITE, ACTIVITIES, ANNOUNCE, ADWALL, WEB_COMMENT
    }

    private EfunWebPageType webPageType;
    private String webUrl;
    /** 弹窗占屏幕的宽、高比例 */
    private float[] screenRatio = {1f, 1f};
    private transient EfunWebviewCallback callback;

    public EfunWebPageEntity(EfunWebPageType webPageType, String webUrl, EfunWebviewCallback callback) {
        super(null);
        this.webPageType = webPageType;
        this.webUrl = webUrl;
        this.callback = callback;
    }

    /** 公告 */
    public static EfunWebPageEntity getAnnounceEntity(EfunWebviewCallback callback) {
        return new EfunWebPageEntity(EfunWebPageType.ANNOUNCE, null, callback);
    }

    public EfunWebPageType getWebPageType() {
        return webPageType;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public float[] getScreenRatio() {
        return screenRatio;
    }

    public EfunWebviewCallback getCallback() {
        return callback;
    }

    @Override
    public String toString() {
        return super.toString() + "{webPageType=" + webPageType + ", webUrl=" + webUrl + ", screenRatio=" + Arrays.toString(screenRatio) + "}";
    }
}
