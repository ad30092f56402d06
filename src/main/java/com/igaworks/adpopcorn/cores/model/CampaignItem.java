package com.igaworks.adpopcorn.cores.model;

public class CampaignItem {
    private String thumbUrl;
    private String iconUrl;
    private boolean rewardable;
    private String campaignKey;
    private int rewardQuantity;
    private String campaignTitle;
    private boolean clicked;
    private boolean completed;
    private int sortOrder;
    private int maxCount;
    private String itemKey;
    private int rank;
    private String itemName;
    private boolean hidden;
    private boolean expired;
    private String rtid;
    private int clickCount;
    private String ctaText;
    private String descriptionText;
    private boolean installed;
    private boolean verified;
    private String subtitle;
    private String landingUrl;
    private int progress;
    private String imageUrl;
    private String couponCode;
    private String linkUrl;
    private String subDescription;
    private String bannerText;

    public int getRewardQuantity() {
        return this.rewardQuantity;
    }

    public void setRewardQuantity(int rewardQuantity) {
        this.rewardQuantity = rewardQuantity;
    }

    public void setCampaignKey(String campaignKey) {
        this.campaignKey = campaignKey;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public String getCampaignTitle() {
        return this.campaignTitle;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setCampaignTitle(String campaignTitle) {
        this.campaignTitle = campaignTitle;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isClicked() {
        return this.clicked;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public boolean isCompleted() {
        return this.completed;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setRtid(String rtid) {
        this.rtid = rtid;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public String getItemKey() {
        return this.itemKey;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public int getRank() {
        return this.rank;
    }

    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }

    public void setRewardable(boolean rewardable) {
        this.rewardable = rewardable;
    }

    public String getItemName() {
        return this.itemName;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public boolean isExpired() {
        return this.expired;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getClickCount() {
        return this.clickCount;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCtaText() {
        return this.ctaText;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getDescriptionText() {
        return this.descriptionText;
    }

    public void setSubDescription(String subDescription) {
        this.subDescription = subDescription;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public boolean isInstalled() {
        return this.installed;
    }

    public boolean isVerified() {
        return this.verified;
    }

    public void setBannerText(String bannerText) {
        this.bannerText = bannerText;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLandingUrl() {
        return this.landingUrl;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getLinkUrl() {
        return this.linkUrl;
    }

    public String getSubDescription() {
        return this.subDescription;
    }

    public String getThumbUrl() {
        return this.thumbUrl;
    }

    public int getMaxCount() {
        return this.maxCount;
    }

    public int getProgress() {
        return this.progress;
    }

    public boolean isRewardable() {
        return this.rewardable;
    }

    public String getBannerText() {
        return this.bannerText;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }
}
