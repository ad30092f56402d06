package com.talnora.sdk.entrance.entity;

import android.graphics.Bitmap;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;

import java.util.Arrays;

/**
 * 分享接口参数
 */
public class EfunShareEntity extends EfunBaseEntity {

    private EfunShareType shareType;
    private String shareLinkUrl;
    private String shareImageUrl;
    private String shareTitle;
    private String shareDescription;
    private String shareLocalImagePath;
    private String shareHashTag;
    private boolean isShareByApp;
    private transient Bitmap[] shareBitmaps;
    private String shareVideoPath;
    private String shareQuote;
    private transient EfunShareCallback efunShareCallback;
    private String templateId;
    private String shareCaption;
    private String shareContent;

    public EfunShareEntity(EfunShareType shareType, String shareLinkUrl, String shareImageUrl, String shareTitle,
                           String shareDescription, String shareLocalImagePath, String shareHashTag, boolean isShareByApp,
                           Bitmap[] shareBitmaps, String shareVideoPath, String shareQuote, EfunShareCallback efunShareCallback) {
        super(null);
        this.shareType = shareType;
        this.shareLinkUrl = shareLinkUrl;
        this.shareImageUrl = shareImageUrl;
        this.shareTitle = shareTitle;
        this.shareDescription = shareDescription;
        this.shareLocalImagePath = shareLocalImagePath;
        this.shareHashTag = shareHashTag;
        this.isShareByApp = isShareByApp;
        this.shareBitmaps = shareBitmaps;
        this.shareVideoPath = shareVideoPath;
        this.shareQuote = shareQuote;
        this.efunShareCallback = efunShareCallback;
    }

    public EfunShareType getShareType() {
        return shareType;
    }

    public String getShareLocalImagePath() {
        return shareLocalImagePath;
    }

    public Bitmap[] getShareBitmaps() {
        return shareBitmaps;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getShareCaption() {
        return shareCaption;
    }

    public void setShareCaption(String shareCaption) {
        this.shareCaption = shareCaption;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public EfunShareCallback getEfunShareCallback() {
        return efunShareCallback;
    }

    @Override
    public String toString() {
        return "EfunShareEntity{shareType=" + shareType + ", shareLinkUrl=" + shareLinkUrl + ", shareImageUrl=" + shareImageUrl
                + ", shareTitle=" + shareTitle + ", shareDescription=" + shareDescription + ", shareLocalImagePath=" + shareLocalImagePath
                + ", shareHashTag=" + shareHashTag + ", isShareByApp=" + isShareByApp
                + ", shareBitmaps=" + (shareBitmaps == null ? null : Arrays.toString(shareBitmaps)) + ", shareVideoPath=" + shareVideoPath
                + ", shareQuote=" + shareQuote + ", templateId=" + templateId + ", shareCaption=" + shareCaption
                + ", shareContent=" + shareContent + "}";
    }
}
