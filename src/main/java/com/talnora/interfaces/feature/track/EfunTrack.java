/*
 * Default tracking delegate. It forwards activity lifecycle calls to Adjust, SybeNo and Facebook
 * when config enables each one, and it handles in-game tracking events. trackingEvent rewrites
 * event names starting with upgradeRole or unlocked into a base name plus a value in the bundle.
 * In test mode it also reports a check of the call. On the main thread it then adds the role
 * level, sends role and guide events to EfunEvent, and hands the entity to a delegate built by
 * EfunTrackFactory. Off the main thread it only calls showMsg.
 */
package com.talnora.interfaces.feature.track;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.garrilio.aidl.ReportBean;
import com.garrilio.util.LogUtil;
import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.ads.event.EfunEvent;
import com.talnora.ads.sybeno.SybeNoUtil;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.facebook.efun.EfunFacebookProxy;

import java.util.Arrays;
import java.util.List;

public class EfunTrack extends EfunBaseDelegate implements IEfunTrack { // 统计(默认实现类)

    /**
     * Replaced on every main-thread trackingEvent call by a new delegate from EfunTrackFactory.
     */
    private IEfunTrack mEfunTrackDelegate;
    /**
     * Names are matched after renaming, so "upgradeRole_30" is stored as "upgradeRole" and is also
     * sent through EfunEvent.logEvent.
     */
    private final List<String> mUploadServerEventList = Arrays.asList("createdRole", "loginRole", "logoutRole", "upgradeRole", "finishguide"); // 需要单独上报服务器的事件

    @Override
    public void init(Activity act) {
        // 主动初始化adjust
        if (EfunConfigUtil.isAdjust(act)) {
            // Adjust and SybeNo start only when config enables them. SybeNo's onCreate is given
            // false here.
            EfunAdjustProxy.getInstance().initAdjust(act);
        }
        if (EfunConfigUtil.isMadAds(act)) {
            SybeNoUtil.getInstance().onCreate(act, false);
        }
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // The base class runs first, then Adjust gets the same savedInstanceState.
        super.onCreate(activity, savedInstanceState);
        if (EfunConfigUtil.isAdjust(activity)) {
            EfunAdjustProxy.getInstance().onCreate(activity, savedInstanceState);
        }
    }

    @Override
    public void trackingEvent(Activity activity, EfunTrackingEventEntity efunTrackingEventEntity) {
        // Makes sure a bundle exists, so the renaming steps below can put keys into it.
        if (efunTrackingEventEntity.getBundle() == null) {
            efunTrackingEventEntity.setBundle(new Bundle());
        }
        if (efunTrackingEventEntity != null && !TextUtils.isEmpty(efunTrackingEventEntity.getEvent())) {

            String eventName = efunTrackingEventEntity.getEvent();
            // Example: "upgradeRole_30" gives keyForEventName "upgradeRole" and keyForEventValue
            // "30". The bare name "upgradeRole" uses "l" plus the role level instead, so level
            // "12" gives "l12".
            if (eventName.startsWith("upgradeRole")) {
                efunTrackingEventEntity.getBundle().putString("keyForEventName", "upgradeRole");
                if ("upgradeRole".equals(eventName)) {
                    efunTrackingEventEntity.getBundle().putString("keyForEventValue", "l"+efunTrackingEventEntity.getRoleLevel());
                } else {
                    efunTrackingEventEntity.getBundle().putString("keyForEventValue", getEventValue(eventName));
                }
                efunTrackingEventEntity.setEvent("upgradeRole");
            } else if (eventName.startsWith("unlocked")) {
                efunTrackingEventEntity.getBundle().putString("keyForEventName", "unlocked");
                if (!"unlocked".equals(eventName)) {
                    efunTrackingEventEntity.getBundle().putString("keyForEventValue", getEventValue(eventName));
                }
                efunTrackingEventEntity.setEvent("unlocked");
            }
        }

        // The test report takes the first check that fails, in this order: thread, null entity,
        // empty event name, then missing user id, server code, role id or role level (a warning).
        // Otherwise it passes. The event name checked is the one after renaming.
        if (LogUtil.isTestMode()) {
            ReportBean bean = new ReportBean();
            bean.setKey("trackingEvent");
            bean.setDescription("模板游戏内埋点事件接口");

            if (!this.isMainThread()) {
                bean.setResult("error");
                bean.setResultInfo("游戏内埋点事件接口未在主线程调用，主线程："
                        + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
            } else if (efunTrackingEventEntity == null) {
                bean.setResult("error");
                bean.setResultInfo("游戏内埋点事件接口参数集合EfunTrackingEventEntity为空");
            } else if (TextUtils.isEmpty(efunTrackingEventEntity.getEvent())) {
                bean.setResult("error");
                bean.setResultInfo("游戏内埋点事件接口参数：事件名为空");
                bean.setRemark(efunTrackingEventEntity.toString());
            } else if (TextUtils.isEmpty(efunTrackingEventEntity.getUserId()) || TextUtils.isEmpty(efunTrackingEventEntity.getServerCode())
                    || TextUtils.isEmpty(efunTrackingEventEntity.getRoleId()) || TextUtils.isEmpty(efunTrackingEventEntity.getRoleLevel())) {
                bean.setResult("warning");
                bean.setResultInfo("游戏内埋点事件接口某些参数为空");
                bean.setRemark(efunTrackingEventEntity.toString());
            } else {
                bean.setResult("pass");
                bean.setResultInfo("测试通过");
                bean.setRemark(efunTrackingEventEntity.toString());
            }

            LogUtil.report(bean);
        }

        // Off the main thread, nothing is tracked or sent; only showMsg runs.
        if (!this.isMainThread()) {
            this.showMsg(activity);
        } else {
            EfunLogUtil.logD("EfunTrack", "EfunTrackingEventEntity --> " + efunTrackingEventEntity.toString());

            Bundle data;
            if (efunTrackingEventEntity.getBundle() == null) {
                data = new Bundle();
            } else {
                // data is the entity's own bundle, so adding roleLevel here also changes what the
                // delegate receives.
                data = efunTrackingEventEntity.getBundle();
            }

            // roleLevel is added only when it is non-empty.
            if (efunTrackingEventEntity.getRoleLevel() != null && efunTrackingEventEntity.getRoleLevel().length() > 0) {
                data.putString("roleLevel", efunTrackingEventEntity.getRoleLevel());
            }
            // 埋点和数据上报
            if (mUploadServerEventList.contains(efunTrackingEventEntity.getEvent())) {
                EfunEvent.logEvent(activity, efunTrackingEventEntity.getUserId(), efunTrackingEventEntity.getEvent(), efunTrackingEventEntity.getRoleLevel(), efunTrackingEventEntity.getServerCode());
            }

            // The factory picks the delegate from the activity and the entity, after the entity
            // has been renamed and enriched above.
            mEfunTrackDelegate = EfunTrackFactory.getInstance().create(activity, efunTrackingEventEntity);
            mEfunTrackDelegate.trackingEvent(activity, efunTrackingEventEntity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // Facebook is activated only when an application id is configured. onPause deactivates it
        // under the same condition.
        if(!TextUtils.isEmpty(EfunResConfiguration.getApplicationId(activity))) {
            EfunFacebookProxy.activateApp(activity); // facebook统计
        }
        if (EfunConfigUtil.isAdjust(activity)) {
            EfunAdjustProxy.getInstance().onResume(); // adjust统计
        }

        if (EfunConfigUtil.isMadAds(activity)) {
            SybeNoUtil.getInstance().onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        // Mirrors onResume, so each service that was resumed is paused under the same config
        // condition.
        if(!TextUtils.isEmpty(EfunResConfiguration.getApplicationId(activity))) {
            EfunFacebookProxy.deactivateApp(activity); // facebook统计
        }
        if (EfunConfigUtil.isAdjust(activity)) {
            EfunAdjustProxy.getInstance().onPause(); // adjust统计
        }

        if (EfunConfigUtil.isMadAds(activity)) {
            SybeNoUtil.getInstance().onPause(activity);
        }
    }

    /**
     * Returns the text after the first underscore, so "upgradeRole_lv_10" gives "lv_10". A name
     * with no underscore gives "".
     */
    private String getEventValue(String name) {
        String value = "";
        try {
            int i = name.indexOf("_");
            if (i >=0) {
                value = name.substring(i+1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EfunLogUtil.logD("分割事件名取出value->"+value);
        return value;
    }
}
