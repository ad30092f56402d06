package com.talnora.admob;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.talnora.admob.callback.EfunAdMobLoadCallback;
import com.talnora.admob.callback.EfunAdMobShowCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The rewarded video: load, show to the reward, pause / resume; an ad unit without fill fails to load. */
@RunWith(RobolectricTestRunner.class)
public class EfunAdMobProxyTest {

    private final List<String> heard = new ArrayList<>();

    private final EfunAdMobLoadCallback load = new EfunAdMobLoadCallback() {
        @Override
        public void onLoadSuccess(Bundle loadResult) {
            heard.add("loaded");
        }

        @Override
        public void onLoadFailed(Bundle loadResult) {
            heard.add("failed " + loadResult.getInt("errorCode"));
        }
    };

    private final EfunAdMobShowCallback show = (state, reward) -> heard.add(state == EfunAdMobShowCallback.AdState.rewarded
            ? "rewarded " + reward.getString(EfunAdMobProxy.AD_MOB_REWARDED_AMOUNT) + " " + reward.getString(EfunAdMobProxy.AD_MOB_REWARDED_TYPE)
            : state.name());

    @Test
    public void aLoadedVideoPlaysToItsReward() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MobileAds.adUnits.put("ca-app-pub-twldj/reward", new RewardItem("gem", 5));
        EfunAdMobProxy proxy = EfunAdMobProxy.getInstance();
        proxy.init(activity);
        proxy.loadAdVideo(activity, "ca-app-pub-twldj/reward", "100001", "r1", "s1", load);
        shadowOf(Looper.getMainLooper()).idle();
        proxy.showAdVideo(activity, show);
        shadowOf(Looper.getMainLooper()).idle();
        // shown once: a second show without a new load plays nothing
        proxy.showAdVideo(activity, show);
        shadowOf(Looper.getMainLooper()).idle();
        proxy.pause(activity);
        proxy.resume(activity);
        assertEquals("[loaded, open, start, rewarded 5 gem, close, pause, resume]", heard.toString());
    }

    @Test
    public void anAdUnitWithoutFillFailsToLoad() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EfunAdMobProxy.getInstance().loadAdVideo(activity, "ca-app-pub-twldj/unknown", "100001", "r1", "s1", load);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[failed 3]", heard.toString());
    }
}
