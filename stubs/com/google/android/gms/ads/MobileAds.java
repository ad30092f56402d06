// Stand-in for Google Mobile Ads (com.google.android.gms.ads.MobileAds, the old rewarded-video API): loads and plays nothing, calls the listener as the SDK would.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MobileAds {

    /** the rewarded ad units of the AdMob account, with the reward each gives (what the AdMob console holds) */
    public static final Map<String, RewardItem> adUnits = new ConcurrentHashMap<String, RewardItem>();

    private static RewardedVideoAd rewardedVideoAd;

    public static void initialize(Context context, String applicationId) {
    }

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new RewardedVideoAd();
        }
        return rewardedVideoAd;
    }
}
