package com.meldaro.twplatform.manager;

import android.app.Activity;
import android.content.Context;

import com.meldaro.twplatform.util.SPUtil;

/**
 * 在线时长计数: 浮标展示期间在前台的时间按用户累计, 下次开启浮标时上报 (秒)
 */
public class OnlineTimeCounter {
    private static final String KEY_PREFIX = "OnlineTime_";

    //当前计时的用户
    private static String sUid;
    //是否在计数
    private static boolean sCounting = false;
    //本段计时开始的时间, 0 为暂停中
    private static long sStartTime = 0;

    /**
     * 开始或结束计数, 结束时保存累计时长
     */
    public static void changeCountingState(Activity activity, boolean counting) {
        if (counting) {
            sCounting = true;
            sStartTime = System.currentTimeMillis();
        } else {
            stop(activity);
            sCounting = false;
        }
    }

    /**
     * 回到前台, 继续计数
     */
    public static void continueCount(Activity activity) {
        if (sCounting && sStartTime == 0) {
            sStartTime = System.currentTimeMillis();
        }
    }

    /**
     * 退到后台, 暂停计数并保存这一段的时长
     */
    public static void stop(Activity activity) {
        if (!sCounting || sStartTime == 0 || sUid == null || activity == null) {
            return;
        }
        long saved = SPUtil.getLong(activity, KEY_PREFIX + sUid);
        SPUtil.savaLong(activity, KEY_PREFIX + sUid, saved + (System.currentTimeMillis() - sStartTime));
        sStartTime = 0;
    }

    /**
     * 取出用户上次累计的在线时长 (秒), 取出后清零, 之后的计数记在这个用户下
     */
    public static String getPreviousOnlineTime(Context context, String uid) {
        sUid = uid;
        long online = SPUtil.getLong(context, KEY_PREFIX + uid);
        SPUtil.savaLong(context, KEY_PREFIX + uid, 0);
        return String.valueOf(online / 1000);
    }
}
