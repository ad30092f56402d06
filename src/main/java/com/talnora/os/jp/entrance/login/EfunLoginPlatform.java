package com.talnora.os.jp.entrance.login;

import android.app.Activity;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunToast;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.googlepay.EfunGooglePay;
import com.talnora.os.jp.callback.EfunPurchaseLimitCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 日本市场 (JP) 登录平台: 初始化时取动态域名; 储值前检查购买限额
 */
public class EfunLoginPlatform {

    /** 当前登录的用户 */
    public static String mUid;

    private static EfunLoginPlatform instance;

    public static synchronized EfunLoginPlatform getInstance() {
        if (instance == null) {
            instance = new EfunLoginPlatform();
        }
        return instance;
    }

    public void init(Activity activity, String dynamicPreferredUrl, String dynamicSpareUrl) {
        EfunDynamicUrl.initDynamicUrl(activity, EfunResConfiguration.getGameCode(activity), dynamicPreferredUrl, dynamicSpareUrl, null);
    }

    /** 向 Efun 服务器查询本月购买限额: 未超过时 startPay, 超过或查询失败时提示并 cancelPay */
    public void checkPurchaseLimit(final Activity activity, String uid, String gameCode, String productId, final EfunPurchaseLimitCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", uid);
        params.put("productId", productId);
        EfunGooglePay.postToPay(activity, "pay_purchaseLimit.shtml", params, new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand command) {
                JSONObject result = EfunGooglePay.parse(command.getResponse());
                if (result != null && "1000".equals(result.optString("code"))) {
                    callback.startPay();
                    return;
                }
                EfunLogUtil.logE("efun", "购买限额: " + command.getResponse());
                if (result != null && !activity.isFinishing()) {
                    EfunToast.showL(activity, result.optString("message"));
                }
                callback.cancelPay();
            }
        });
    }
}
