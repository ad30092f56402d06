// Stand-in for Google Mobile Ads' rewarded video (com.google.android.gms.ads.reward.RewardedVideoAd): no video; the listener hears what a watched ad reports.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedVideoAd {

    private RewardedVideoAdListener listener;
    private String loadedUnit;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /** an ad unit of the account fills; any other has no fill; a request without an ad unit is invalid */
    public void loadAd(final String adUnitId, AdRequest request) {
        loadedUnit = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    failed(AdRequest.ERROR_CODE_INVALID_REQUEST);
                } else if (!MobileAds.adUnits.containsKey(adUnitId)) {
                    failed(AdRequest.ERROR_CODE_NO_FILL);
                } else {
                    loadedUnit = adUnitId;
                    if (listener != null) {
                        listener.onRewardedVideoAdLoaded();
                    }
                }
            }
        });
    }

    public boolean isLoaded() {
        return loadedUnit != null;
    }

    /** the ad opens, plays to its end, rewards and closes; a loaded ad shows once */
    public void show() {
        final String unit = loadedUnit;
        loadedUnit = null;
        if (unit == null || listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoStarted();
                listener.onRewarded(MobileAds.adUnits.get(unit));
                listener.onRewardedVideoAdClosed();
            }
        });
    }

    /** no video plays, so there is nothing to pause or resume */
    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    private void failed(int errorCode) {
        if (listener != null) {
            listener.onRewardedVideoAdFailedToLoad(errorCode);
        }
    }
}
