// Stand-in for IGAWorks' common library: the reward item that the offerwall hands to the game.
package com.igaworks.interfaces;

public interface IgawRewardItem {
    void didGiveRewardItem();

    String getCV();

    String getCampaignKey();

    String getCampaignTitle();

    String getItemKey();

    String getItemName();

    String getRTID();

    int getRewardQuantity();
}
