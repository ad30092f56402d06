/*
 * Wraps the Google Mobile Ads rewarded-video API behind one shared instance. init starts the SDK
 * with an app id read from resources. loadAdVideo attaches a listener and requests an ad tagged
 * with player details, and showAdVideo plays the ad once it has loaded. The listener passes each
 * ad event to whichever load and show callbacks were set most recently, so those two fields are
 * shared state that every call overwrites. pause and resume forward the Activity lifecycle to the
 * ad and report matching states to the show callback.
 */
package com.talnora.admob;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnora.admob.callback.EfunAdMobLoadCallback;
import com.talnora.admob.callback.EfunAdMobShowCallback;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.json.JSONException;
import org.json.JSONObject;

public class EfunAdMobProxy {
    /**
     * Created on the first getInstance call and reused afterwards, so the callback fields and the
     * listener below are shared by every caller.
     */
    private static EfunAdMobProxy sProxy;

    public static final String AD_MOB_REWARDED_AMOUNT = "amount";
    public static final String AD_MOB_REWARDED_TYPE = "type";

    /**
     * Replaced on every loadAdVideo call, even one with an empty unit id; load results reach only
     * the newest callback.
     */
    EfunAdMobLoadCallback mLoadCallback;
    /**
     * Set by showAdVideo and also read by pause and resume, which report to it even when no ad is
     * playing; it stays null until the first show call.
     */
    EfunAdMobShowCallback mShowCallback;

    public  static synchronized EfunAdMobProxy getInstance() {
        if (sProxy == null) {
            synchronized (EfunAdMobProxy.class) {
                sProxy = new EfunAdMobProxy();
            }
        }
        return sProxy;
    }

    public void init(Context pContext) {
        // When the app id resource is missing or empty, the SDK is not initialised and only a
        // debug line is logged.
        String appId = EfunResourceUtil.findStringByName(pContext, "efunAdMobAppId");
        if (TextUtils.isEmpty(appId)) {
            EfunLogUtil.logD("adMob app id is null");
        } else {
            MobileAds.initialize(pContext, appId);
        }
    }

    public void loadAdVideo(Context pContext, String adUnitId, String pUserId, String pRoleId, String pServerCode, EfunAdMobLoadCallback pCallback) {
        this.mLoadCallback = pCallback;
        if (TextUtils.isEmpty(adUnitId)) {
            EfunLogUtil.logD("adMob unit id is null");
        } else {
            // The listener is attached before loadAd so that the load result, success or failure,
            // reaches mLoadCallback.
            RewardedVideoAd videoAd = MobileAds.getRewardedVideoAdInstance(pContext);
            videoAd.setRewardedVideoAdListener(mRewardVideoListener);
            // The remark holds the game code, player ids, platform region and SDK language; if a
            // put throws, the error is logged and the remark keeps the keys added before it.
            JSONObject remark = new JSONObject();
            try {
                remark.put("gameCode", EfunResConfiguration.getGameCode(pContext));
                remark.put("userId", pUserId);
                remark.put("roleId", pRoleId);
                remark.put("serverCode", pServerCode);
                remark.put("platform", EfunResourceUtil.findStringByName(pContext, "Efun_Platform_Region"));
                remark.put("language", EfunResConfiguration.getSDKLanguage(pContext));
            } catch (JSONException jex) {
                EfunLogUtil.logD(jex.getMessage());
            }
            EfunLogUtil.logD("remark = " + remark.toString());
            // The whole remark JSON string is sent as a single keyword on the ad request.
            videoAd.loadAd(adUnitId, new AdRequest.Builder().addKeyword(remark.toString()).build());
        }
    }

    public void showAdVideo(Context pContext, EfunAdMobShowCallback pCallback) {
        mShowCallback = pCallback;
        RewardedVideoAd videoAd = MobileAds.getRewardedVideoAdInstance(pContext);
        // If no ad has finished loading, nothing is shown and no event fires, but the new callback
        // stays stored for later events.
        if (videoAd.isLoaded()) {
            videoAd.show();
        }
    }

    public void pause(Context pContext) {
        RewardedVideoAd videoAd = MobileAds.getRewardedVideoAdInstance(pContext);
        // The show callback receives AdState.pause with an empty Bundle after the ad is paused,
        // whether or not an ad was showing.
        videoAd.pause(pContext);
        if(mShowCallback != null) {
            mShowCallback.onShowAdMob(EfunAdMobShowCallback.AdState.pause,new Bundle());
        }
    }

    public void resume(Context pContext) {
        RewardedVideoAd videoAd = MobileAds.getRewardedVideoAdInstance(pContext);
        videoAd.resume(pContext);
        if (mShowCallback != null) {
            mShowCallback.onShowAdMob(EfunAdMobShowCallback.AdState.resume,new Bundle());
        }
    }

    /**
     * Created once with the instance. Each handler logs the event and, when the matching callback
     * is set, forwards it as a load result or as an AdState.
     */
    private RewardedVideoAdListener mRewardVideoListener = new RewardedVideoAdListener() {
        @Override
        public void onRewardedVideoAdLoaded() {
            EfunLogUtil.logD("rewarded video is ready");
            if(mLoadCallback != null) {
                mLoadCallback.onLoadSuccess(new Bundle());
            }
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            EfunLogUtil.logD("failed to load rewarded video, error code = " + String.valueOf(errorCode));
            if(mLoadCallback != null) {
                Bundle bundle = new Bundle();
                // The SDK error code is passed as an int under the key errorCode.
                bundle.putInt("errorCode",errorCode);
                mLoadCallback.onLoadFailed(bundle);
            }
        }

        @Override
        public void onRewardedVideoAdOpened() {
            EfunLogUtil.logD("rewarded video is open");
            if(mShowCallback != null) {
                mShowCallback.onShowAdMob(EfunAdMobShowCallback.AdState.open,new Bundle());
            }

        }

        @Override
        public void onRewardedVideoStarted() {
            EfunLogUtil.logD("rewarded video is started");
            if(mShowCallback != null) {
                mShowCallback.onShowAdMob(EfunAdMobShowCallback.AdState.start,new Bundle());
            }
        }

        @Override
        public void onRewardedVideoAdClosed() {
            EfunLogUtil.logD("rewarded video is closed");
            if(mShowCallback != null) {
                mShowCallback.onShowAdMob(EfunAdMobShowCallback.AdState.close,new Bundle());
            }
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            EfunLogUtil.logD("on reward : type = " + rewardItem.getType() + " amount =  " + String.valueOf(rewardItem.getAmount()));
            if(mShowCallback != null) {
                Bundle bundle = new Bundle();
                // The amount is sent as a string, for example 10 becomes "10", alongside the
                // reward type under the two public key constants.
                bundle.putString(AD_MOB_REWARDED_AMOUNT,String.valueOf(rewardItem.getAmount()));
                bundle.putString(AD_MOB_REWARDED_TYPE,rewardItem.getType());
                mShowCallback.onShowAdMob(EfunAdMobShowCallback.AdState.rewarded,bundle);
            }
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
            EfunLogUtil.logD("rewarded video is left application");
            if(mShowCallback != null) {
                mShowCallback.onShowAdMob(EfunAdMobShowCallback.AdState.leftApp,new Bundle());
            }
        }
    };
}
