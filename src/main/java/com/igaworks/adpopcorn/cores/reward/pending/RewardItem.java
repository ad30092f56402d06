/*
 * Carries one pending reward's campaign and item details, exposed read-only through the
 * IgawRewardItem getters after construction. The stored context is kept only for
 * didGiveRewardItem, which reports delivery by passing this item's RTID to markRewardGiven on the
 * settings instance obtained for that context.
 */
package com.igaworks.adpopcorn.cores.reward.pending;

import android.content.Context;

import com.igaworks.adpopcorn.cores.AdPopcornSettings;
import com.igaworks.interfaces.IgawRewardItem;

public class RewardItem implements IgawRewardItem {
    // Never assigned, so getItemKey() returns null.
    private String itemKey;
    private Context context;
    private String campaignKey;
    private String campaignTitle;
    private String itemName;
    private String rtid;
    private String cv;
    private int rewardQuantity;

    /**
     * Stores every argument as given, with no null or range checks, so rewardQuantity may be zero
     * or negative.
     */
    public RewardItem(Context context, String campaignKey, String campaignTitle, String itemName, String rtid, String cv, int rewardQuantity) {
        this.context = context;
        this.campaignKey = campaignKey;
        this.campaignTitle = campaignTitle;
        this.itemName = itemName;
        this.rtid = rtid;
        this.cv = cv;
        this.rewardQuantity = rewardQuantity;
    }

    @Override
    public void didGiveRewardItem() {
        AdPopcornSettings.getInstance(this.context).markRewardGiven(getRTID());
    }

    @Override
    public String getCV() {
        return this.cv;
    }

    @Override
    public String getCampaignKey() {
        return this.campaignKey;
    }

    @Override
    public String getCampaignTitle() {
        return this.campaignTitle;
    }

    @Override
    public String getItemKey() {
        return this.itemKey;
    }

    @Override
    public String getItemName() {
        return this.itemName;
    }

    @Override
    public String getRTID() {
        return this.rtid;
    }

    @Override
    public int getRewardQuantity() {
        return this.rewardQuantity;
    }
}
