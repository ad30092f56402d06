/*
 * Holds one campaign's display text, links, counters and state flags as plain mutable fields with
 * no logic of its own. Callers fill an instance through setters and read it back through getters.
 * Nothing ties one field to another, so flags such as completed, expired and hidden can hold any
 * combination and counts are never range-checked. Until set, strings stay null, ints stay 0 and
 * booleans stay false, so readers must handle those defaults.
 */
package com.igaworks.adpopcorn.cores.model;

public class CampaignItem {
    /**
     * Read back through getThumbnailUrl, not a getter named after the field, so a search for the
     * field name alone will not find its reader.
     */
    private String thumbUrl;
    private String iconUrl;
    private boolean rewardable;
    private String campaignKey;
    /**
     * Stored as given with no lower bound, so a negative or zero quantity set by a caller comes
     * back unchanged from getRewardQuantity.
     */
    private int rewardQuantity;
    /**
     * Exposed as getTitle rather than under its own name, while the setter keeps the
     * setCampaignTitle name, so writer and reader do not share a name.
     */
    private String campaignTitle;
    private boolean clicked;
    private boolean completed;
    /**
     * Only stored here; nothing in this class compares items, so when it is never set every item
     * reports 0 and any ordering by it cannot break ties.
     */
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
    /**
     * Read back through getDescription, the second getter whose name differs from the field it
     * returns.
     */
    private String descriptionText;
    private boolean installed;
    private boolean verified;
    private String subtitle;
    private String landingUrl;
    /**
     * progress and maxCount are separate ints with no check that progress stays at or below
     * maxCount. A reader computing a ratio must guard maxCount 0, because progress 3 over maxCount
     * 0 in int division throws ArithmeticException.
     */
    private int progress;
    private String imageUrl;
    private String couponCode;
    private String linkUrl;
    private String subDescription;
    private String bannerText;
    private String rewardLabel;
    private String gptName;
    /**
     * These participation and reward counters are independent; no setter updates one from another,
     * so a caller changing one count must keep the related counts consistent itself.
     */
    private int acquiredCount;
    private int participatedCount;
    private int participantCount;
    private int rewardCount;
    private int participatedTimes;
    private String listType;
    private String offerImpressionId;
    /**
     * Kept as a raw int code; this class defines no constants for it and accepts any value.
     */
    private int campaignType;
    /**
     * Each mission-name field is a single String, so any list structure inside it is left to the
     * code that writes and reads it.
     */
    private String rewardMissionNames;
    private String participatedMissionNames;
    /**
     * The in-progress and ended flags for reward and participation are four separate booleans, so
     * both the in-progress and the ended flag of one pair can be true at once unless callers
     * prevent it.
     */
    private boolean rewardInProgress;
    private boolean participationInProgress;
    private boolean rewardEnded;
    private boolean participationEnded;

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

    /**
     * Returns campaignTitle, which stays null until setCampaignTitle is called.
     */
    public String getTitle() {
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

    /**
     * Returns descriptionText, the value stored by setDescriptionText, and null if that setter was
     * never called.
     */
    public String getDescription() {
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

    /**
     * Returns the value stored by setThumbUrl, and null if that setter was never called.
     */
    public String getThumbnailUrl() {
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

    public String getRewardLabel() {
        return this.rewardLabel;
    }

    public void setRewardLabel(String rewardLabel) {
        this.rewardLabel = rewardLabel;
    }

    public String getGptName() {
        return this.gptName;
    }

    public void setGptName(String gptName) {
        this.gptName = gptName;
    }

    public int getAcquiredCount() {
        return this.acquiredCount;
    }

    public void setAcquiredCount(int acquiredCount) {
        this.acquiredCount = acquiredCount;
    }

    public int getParticipatedCount() {
        return this.participatedCount;
    }

    public void setParticipatedCount(int participatedCount) {
        this.participatedCount = participatedCount;
    }

    public int getParticipantCount() {
        return this.participantCount;
    }

    public void setParticipantCount(int participantCount) {
        this.participantCount = participantCount;
    }

    public int getRewardCount() {
        return this.rewardCount;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public int getParticipatedTimes() {
        return this.participatedTimes;
    }

    public void setParticipatedTimes(int participatedTimes) {
        this.participatedTimes = participatedTimes;
    }

    public String getListType() {
        return this.listType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public String getOfferImpressionId() {
        return this.offerImpressionId;
    }

    public void setOfferImpressionId(String offerImpressionId) {
        this.offerImpressionId = offerImpressionId;
    }

    public int getCampaignType() {
        return this.campaignType;
    }

    public void setCampaignType(int campaignType) {
        this.campaignType = campaignType;
    }

    public String getRewardMissionNames() {
        return this.rewardMissionNames;
    }

    public void setRewardMissionNames(String rewardMissionNames) {
        this.rewardMissionNames = rewardMissionNames;
    }

    public String getParticipatedMissionNames() {
        return this.participatedMissionNames;
    }

    public void setParticipatedMissionNames(String participatedMissionNames) {
        this.participatedMissionNames = participatedMissionNames;
    }

    public boolean isRewardInProgress() {
        return this.rewardInProgress;
    }

    /**
     * Overwrites the flag without touching rewardEnded, so switching a reward from in progress to
     * ended takes two setter calls.
     */
    public void setRewardInProgress(boolean rewardInProgress) {
        this.rewardInProgress = rewardInProgress;
    }

    public boolean isParticipationInProgress() {
        return this.participationInProgress;
    }

    public void setParticipationInProgress(boolean participationInProgress) {
        this.participationInProgress = participationInProgress;
    }

    public boolean isRewardEnded() {
        return this.rewardEnded;
    }

    public void setRewardEnded(boolean rewardEnded) {
        this.rewardEnded = rewardEnded;
    }

    public boolean isParticipationEnded() {
        return this.participationEnded;
    }

    /**
     * Like the other flags, this setter sets one field only and checks no other field.
     */
    public void setParticipationEnded(boolean participationEnded) {
        this.participationEnded = participationEnded;
    }
}
