package com.talnora.interfaces.feature.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.efun.EfunFacebookProxy;
import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.ads.appsflyer.EfunAF;
import com.talnora.ads.sybeno.SybeNoUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.common.EfunDataCenter;
import com.talnora.interfaces.util.EfunConfigUtil;

/**
 * 储值的配置与统计: 储值弹框开关, 开始结账与储值成功的 Facebook / AppsFlyer / Adjust / SybeNo 统计
 */
public class EfunPayUtil {

    /** 储值前是否显示储值弹框 (字符串资源 efunShowPayDialog = Y) */
    public static boolean isShowPayDialog(Context context) {
        return "Y".equalsIgnoreCase(EfunResourceUtil.findStringByName(context, "efunShowPayDialog"));
    }

    public static void efunFbLogInitiatedCheckoutEvent(Activity activity, String productId, String payMoney) {
        if (EfunConfigUtil.isFbEvent(activity)) {
            Bundle bundle = new Bundle();
            bundle.putString("fb_content_id", productId);
            bundle.putString("fb_currency", "USD");
            EfunFacebookProxy.trackingEvent(activity, "fb_mobile_initiated_checkout", toDouble(payMoney), bundle);
        }
    }

    public static void adjustInitialedCheckoutEvent(Activity activity) {
        if (EfunConfigUtil.isAdjust(activity)) {
            EfunAdjustProxy.getInstance().adjustEventTracking(activity, "initiated_checkout");
        }
    }

    public static void facebookPurchaseTrack(Activity activity, String skuId, String price) {
        if (EfunConfigUtil.isFbEvent(activity)) {
            Bundle bundle = new Bundle();
            bundle.putString("fb_content_id", skuId);
            bundle.putString("fb_currency", "USD");
            EfunFacebookProxy.trackingEvent(activity, "fb_mobile_purchase", toDouble(price), bundle);
        }
    }

    public static void appsflyerPurchaseTrack(Activity activity, String skuId, String price) {
        if (EfunConfigUtil.isAppsflyer(activity)) {
            EfunAF.getInstance().sendPurchaseEvent(activity, skuId, price);
        }
    }

    public static void adjustPurchaseTrack(Activity activity, String price) {
        if (EfunConfigUtil.isAdjust(activity)) {
            EfunAdjustProxy.getInstance().adjustRevenueTracking(activity, "purchase", price, "USD");
        }
    }

    public static void madhousePurchaseTrack(Activity activity, String skuId, String price) {
        if (EfunConfigUtil.isMadAds(activity)) {
            SybeNoUtil.getInstance().paymentEvent(activity, EfunDataCenter.getInstance().getUserId(), skuId, toDouble(price));
        }
    }

    private static double toDouble(String money) {
        try {
            return Double.parseDouble(money);
        } catch (Exception e) {
            EfunLogUtil.logE("efun", "金额不是数字: " + money);
            return 0;
        }
    }
}
