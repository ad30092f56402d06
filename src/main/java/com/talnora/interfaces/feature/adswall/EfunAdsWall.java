package com.talnora.interfaces.feature.adswall;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.igaworks.adpopcorn.activity.ApOfferWallActivity;
import com.igaworks.interfaces.IgawRewardItem;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.sdk.entrance.entity.EfunAdsWallEntity;
import com.talnora.web.ads.inter.EfunAdsWeb;

/**
 * 公告 (Efun 网页) 与广告墙 (AdPopcorn offerwall)
 */
public class EfunAdsWall {
    private static final String tag = EfunAdsWall.class.getSimpleName();

    public void openAdsWall(final Activity activity, final EfunAdsWallEntity entity) {
        String userId = "";
        LoginParameters loginParameters = EfunLoginHelper.paresLoginResult(EfunLoginHelper.fetchLoginReponse(activity));
        if (loginParameters != null) {
            userId = loginParameters.getUserId() + "";
        }
        if (entity.isAnnounce()) {
            String url = EfunResourceUtil.findStringByName(activity, "efunAdsPreferredUrl") + "ads_announce.shtml"
                    + "?gameCode=" + EfunResConfiguration.getGameCode(activity)
                    + "&language=" + EfunResConfiguration.getSDKLanguage(activity)
                    + "&uid=" + userId;
            EfunAdsWeb.open(activity, url, entity.getWidthRatio(), entity.getHeightRatio(), entity.getCloseCallBack());
            return;
        }
        ApOfferWallActivity.setOnRewardListener(new ApOfferWallActivity.OnRewardListener() {
            @Override
            public void onReward(IgawRewardItem item) {
                // 奖励已由服务器完成发放, 记为已发放
                EfunLogUtil.logI(tag, "广告墙奖励 " + item.getItemName() + " x" + item.getRewardQuantity() + ", RTID " + item.getRTID());
                item.didGiveRewardItem();
            }
        });
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity closed) {
                if (closed instanceof ApOfferWallActivity && closed.isFinishing()) {
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                    if (entity.getCloseCallBack() != null) {
                        entity.getCloseCallBack().webViewClosed();
                    }
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
        Intent intent = new Intent(activity, ApOfferWallActivity.class);
        intent.putExtra(ApOfferWallActivity.EXTRA_MEDIA_KEY, EfunResourceUtil.findStringByName(activity, "efunAdpopcornMediaKey"));
        intent.putExtra(ApOfferWallActivity.EXTRA_HASH_KEY, EfunResourceUtil.findStringByName(activity, "efunAdpopcornHashKey"));
        intent.putExtra(ApOfferWallActivity.EXTRA_USN, userId);
        activity.startActivity(intent);
    }
}
