/*
 * Sends one tracking event to several analytics and attribution services, each gated by a bit in
 * the event's channel mask and, for most, by a config check. trackEvent replaces a missing bundle
 * with an empty one and drops the event if its name equals the last name recorded. Otherwise it
 * dispatches in a fixed order: AppsFlyer (8), Facebook (4), Firebase (2), SybeNoUtil (32), Adjust
 * (16), then an upload for bit 64 in the KR and AE markets. roleEvent builds login or logout
 * events from EfunDataCenter, records their name in shared static state, and clears role info on
 * logout.
 */
package com.talnora.interfaces.feature.track.util;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.ads.appsflyer.EfunAF;
import com.talnora.ads.sybeno.SybeNoUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.EfunGoogleProxy;
import com.talnora.interfaces.common.EfunDataCenter;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.interfaces.util.EfunDataTransferUtil;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.facebook.efun.EfunFacebookProxy;

import java.util.Arrays;
import java.util.List;

/**  拉起普通事件*/
public class EfunEventMgr{

    /**
     * Written only by roleEvent but read by both methods, so after loginRole is reported, any
     * further loginRole event is dropped until a different role event is recorded.
     */
    private static String sLastReportEvent = null;

    /**
     * Used only to pick the upload type for bit 64.
     */
    private static final List<String> ROLE_EVENT_LIST = Arrays.asList("loginRole", "logoutRole", "upgradeRole");
    private static final List<String> NEW_ROLE_EVENT_LIST = Arrays.asList("createdRole", "finishguide");

    /**
     * The mask is a sum of bits, e.g. 18 = 16 + 2 sends to Adjust and Firebase only. getEvent()
     * must be non-null, because equals is called on it.
     */
    public static void trackEvent(Activity activity,EfunTrackingEventEntity efunTrackingEventEntity){
        int trackingChannel = efunTrackingEventEntity.getTrackingChannel();
        Bundle data;
        // The same Bundle object is shared by every branch, and the caller's bundle is not copied.
        // Keys that the Facebook branch adds (fb_content_id, fb_success, fb_description, fb_level)
        // and the Firebase "value" key are still present when later branches run.
        if (efunTrackingEventEntity.getBundle() == null) {
            data = new Bundle();
        } else {
            data = efunTrackingEventEntity.getBundle();
        }

        EfunLogUtil.logD("efunTrackingEvent:" + efunTrackingEventEntity.getEvent());
        if (efunTrackingEventEntity.getEvent().equals(sLastReportEvent)) {
            EfunLogUtil.logE(EfunEventMgr.class.getSimpleName(), "发现重复上报事件---eventName==>" + efunTrackingEventEntity.getEvent());
        } else {
            /**AF composite_event*/
            // 自定义事件
            if ((trackingChannel & 8) == 8 && EfunConfigUtil.isAppsflyer(activity)) {
                // AppsFlyer gets its map before any later branch adds keys to the bundle.
                EfunAF.getInstance().addGameTrackingEvent(activity, efunTrackingEventEntity.getEvent(), EfunDataTransferUtil.getMapFromBundle(data));
            }

            if ((trackingChannel & 4) == 4) {
                trackFacebookEvent(activity, efunTrackingEventEntity, data);
            }
            if ((trackingChannel & 2) == 2 && EfunConfigUtil.isFirebase(activity)) {
                EfunLogUtil.logD("=============firebase事件统计=================");
                // For these two events the Firebase name comes from keyForEventName rather than
                // the entity, and keyForEventValue is also copied under "value".
                if ("upgradeRole".equals(efunTrackingEventEntity.getEvent())
                        || "unlocked".equals(efunTrackingEventEntity.getEvent())) { // 需要对事件重新赋值
                    String value = data.getString("keyForEventValue");
                    data.putString("value", value);
                    EfunGoogleProxy.EfunFirebaseAnalytics.logEvent(activity, data.getString("keyForEventName"), data);
                } else {
                    EfunGoogleProxy.EfunFirebaseAnalytics.logEvent(activity, efunTrackingEventEntity.getEvent(), data);
                }
            }

            if ((trackingChannel & 32) == 32 && EfunConfigUtil.isMadAds(activity)) {
                // 发送自定义事件
                SybeNoUtil.getInstance().trackEvent(activity, "user", efunTrackingEventEntity.getEvent());
            }
            if ((trackingChannel & 16) == 16 && EfunConfigUtil.isAdjust(activity)) {
                if ("upgradeRole".equals(efunTrackingEventEntity.getEvent())
                        || "unlocked".equals(efunTrackingEventEntity.getEvent())) { // 需要对事件重新赋值
                    // For example, keyForEventName "level" and keyForEventValue "10" give the
                    // token "level_10". A missing key appears as "null" in the string.
                    String value = data.getString("keyForEventName") + "_" + data.getString("keyForEventValue");
                    EfunLogUtil.logD("adjust eventName -> " + value);
                    EfunAdjustProxy.getInstance().adjustEventTracking(activity, value);
                    // upgradeRole also sends the plain "upgradeRole" token, so Adjust records two
                    // events for it.
                    if ("upgradeRole".equals(efunTrackingEventEntity.getEvent())) {
                        EfunAdjustProxy.getInstance().adjustEventTracking(activity, "upgradeRole");
                    }
                } else {
                    EfunLogUtil.logD("adjust eventName -> " + efunTrackingEventEntity.getEvent());
                    EfunAdjustProxy.getInstance().adjustEventTracking(activity, efunTrackingEventEntity.getEvent());
                }
            }

            if ((trackingChannel & 64) == 64 && (EfunConfigUtil.getMarketCodeConfig(activity).equals("KR") || EfunConfigUtil.getMarketCodeConfig(activity).equals("AE"))) {
                EfunLogUtil.logI("efuntracking --> " + efunTrackingEventEntity.toString());
                // The default is "role", so any event in neither list uploads as "role". Only
                // createdRole and finishguide become "newRole", which makes the first branch
                // redundant.
                String eventType = "role";
                if (ROLE_EVENT_LIST.contains(efunTrackingEventEntity.getEvent())) {
                    eventType = "role";
                } else if (NEW_ROLE_EVENT_LIST.contains(efunTrackingEventEntity.getEvent())) {
                    eventType = "newRole";
                }
                EfunEventUploadUtil.efunUploadAds(activity, eventType, efunTrackingEventEntity.getEvent(), efunTrackingEventEntity.getUserId(), efunTrackingEventEntity.getServerCode(), efunTrackingEventEntity.getRoleId(), efunTrackingEventEntity.getRoleName(), efunTrackingEventEntity.getRoleLevel());
            }

        }
    }

    /**
     * facebook 事件统计
     * @param activity
     * @param efunTrackingEventEntity
     */
    private static void trackFacebookEvent(Activity activity, EfunTrackingEventEntity efunTrackingEventEntity, Bundle data) {
        // Facebook dispatch depends on the bundle's keyForEventName, not on the entity's event
        // name. A missing or empty name sends nothing to Facebook.
        if (EfunConfigUtil.isFbEvent(activity)) {
            String eventName = data.getString("keyForEventName", "");
            if (!TextUtils.isEmpty(eventName)) {
                // The check uses contains, so any name that includes finishguide counts as a
                // tutorial completion. This branch sends data with the internal keyForEvent keys
                // still in it.
                if (eventName.contains("finishguide")) {
                    data.putString("fb_content_id", efunTrackingEventEntity.getRoleId());
                    data.putInt("fb_success", 1);
                    EfunFacebookProxy.trackingEvent(activity, "fb_mobile_tutorial_completion", data);
                } else if ("unlocked".equals(eventName)) {
                    String value = data.getString("keyForEventValue");
                    Log.d("efun", "unlocked value :"+value);
                    if (TextUtils.isEmpty(value)) {
                        value = "";
                    }
                    data.putString("fb_description", value);
                    // Cloning lets the two internal keys be removed for Facebook while data keeps
                    // them for the Firebase and Adjust branches, which read them afterwards.
                    // fb_description was put into data before the clone, so it stays in data too.
                    Bundle newBundle = (Bundle) data.clone();
                    newBundle.remove("keyForEventName");
                    newBundle.remove("keyForEventValue");
                    EfunFacebookProxy.trackingEvent(activity, "fb_mobile_achievement_unlocked", newBundle);
                } else if ("upgradeRole".equals(eventName)) {
                    String value = efunTrackingEventEntity.getRoleLevel();
                    if (TextUtils.isEmpty(value)) {
                        value = "";
                    }
                    Log.d("efun", "upgrade role level:"+value);
                    // An empty or missing role level is sent as "", not left out.
                    data.putString("fb_level", value);
                    Bundle newBundle = (Bundle) data.clone();
                    newBundle.remove("keyForEventName");
                    newBundle.remove("keyForEventValue");
                    EfunFacebookProxy.trackingEvent(activity, "fb_mobile_level_achieved", newBundle);
                } else if (eventName.equals("rate")) {
                    // The rating uses a fresh bundle, so none of the caller's keys reach Facebook.
                    // It always reports a value of 5.0 out of a maximum of 5.
                    Bundle newBundle = new Bundle();
                    newBundle.putString("fb_content_type", "rate1");
                    newBundle.putString("fb_content_id", efunTrackingEventEntity.getRoleId());
                    newBundle.putInt("fb_max_rating_value", 5);
                    EfunFacebookProxy.trackingEvent(activity, "fb_mobile_rate", 5.0, newBundle);
                } else {
                    // Any other name passes straight through with the full, unmodified bundle.
                    EfunFacebookProxy.trackingEvent(activity, eventName, data);
                }
            }
        }
    }

    /**
     * 角色登录/登出事件
     *
     * @param act
     * @param isLogin
     */
    public static void roleEvent(Activity act, boolean isLogin) {
        String eventName;
        if (isLogin) {
            eventName = "loginRole";
        } else {
            eventName = "logoutRole";
        }

        // A repeated name reports nothing, but a repeated logout still falls through to clear the
        // role info below.
        if (eventName.equals(sLastReportEvent)) {

        } else {
            EfunDataCenter dataCenter = EfunDataCenter.getInstance();
            // Without a user or role id, the method returns early, so no event is sent, the last
            // name is not updated, and a logout does not clear role info.
            if (dataCenter.getUserId() == null || dataCenter.getRoleId() == null) {
                return;
            } else {
                EfunTrackingEventEntity eventEntity = new EfunTrackingEventEntity.TrackingEventBuilder(eventName).setTrackingChannel(EfunTrackingEventEntity.ALL_TRACKING_CHANNEL).setUserId(dataCenter.getUserId()).setRoleInfo(dataCenter.getRoleId(), dataCenter.getRoleName(), dataCenter.getRoleLevel()).setServerInfo(dataCenter.getServerCode(), dataCenter.getServerName()).build();
                trackEvent(act, eventEntity);
                // This is recorded after the call, so the next identical role event is skipped,
                // both here and in trackEvent.
                sLastReportEvent = eventName;
            }
        }
        // Clearing happens after the report, so the logout event still carries the role fields.
        if (eventName.equals("logoutRole")) {
            EfunDataCenter.getInstance().clearRoleInfo();
        }
    }
}
