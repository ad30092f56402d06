package com.igaworks.adpopcorn.cores.model;

public class VideoCampaign {
    private boolean enabled;
    private int retryLimit;
    private int actionType;
    private double ratio;
    private String appKey = "";
    private String linkUrl = "";
    private String subtitle = "";
    private String iconUrl = "";
    private String endImageUrl = "";
    private String title = "";
    private String language = "";
    private String landingUrl = "";
    private String videoUrl = "";
    private String signSecret = "";
    private String authKey = "";
    private boolean autoLanding = false;
    private String advertisingId = "";
    private String rewardName = "";

    public int getActionType() {
        return this.actionType;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setRetryLimit(int retryLimit) {
        this.retryLimit = retryLimit;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public double getRatio() {
        return this.ratio;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setAutoLanding(boolean autoLanding) {
        this.autoLanding = autoLanding;
    }

    public String getLinkUrl() {
        return this.linkUrl;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public void setEndImageUrl(String endImageUrl) {
        this.endImageUrl = endImageUrl;
    }

    public String getEndImageUrl() {
        return this.endImageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public String getLandingUrl() {
        return this.landingUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public void setSignSecret(String signSecret) {
        this.signSecret = signSecret;
    }

    public String getSignSecret() {
        return this.signSecret;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public String getAuthKey() {
        return this.authKey;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public boolean isAutoLanding() {
        return this.autoLanding;
    }

    public String getAdvertisingId() {
        return this.advertisingId;
    }

    public String getRewardName() {
        return this.rewardName;
    }
}
