// Stand-in for Efun's Japanese (JP) login UI module (com.talnora.os.jp): no screens; init fetches the dynamic domains, login signs the device in as a guest on the Efun login server (as the KR module's stand-in does).
package com.talnora.os.jp.entrance.login;

import android.app.Activity;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunToast;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.googlepay.EfunGooglePay;
import com.talnora.krui.callback.KrUiCallback;
import com.talnora.krui.inter.EfunManager;
import com.talnora.os.jp.callback.EfunPurchaseLimitCallback;
import com.talnora.os.sdk.listeners.EventListener;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.EfunLogoutListener;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 日本市场 (JP) 登录平台: 初始化时取动态域名; 储值前检查购买限额
 */
public class EfunLoginPlatform {

    /** the event listeners' login type of a device (guest) account */
    public static final int LOGIN_TYPE_DEVICE = 1;

    /** the logged-in user's id ("" when nobody is logged in) */
    public static String mUid = "";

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

    /** a new device registers (the listener's registerEvent), a known one logs in (loginEvent) */
    public void login(final Activity activity, final OnEfunLoginListener listener, final EventListener eventListener) {
        EfunManager.init(activity).efunBaseLogin(new OnEfunLoginListener() {
            @Override
            public void onFinishLoginProcess(LoginParameters loginParameters) {
                if ("1000".equals(loginParameters.getCode()) || "1006".equals(loginParameters.getCode())) {
                    mUid = String.valueOf(loginParameters.getUserId());
                }
                if (listener != null) {
                    listener.onFinishLoginProcess(loginParameters);
                }
            }
        }, false, new KrUiCallback() {
            @Override
            public void onCallback(Activity context, int type, Object data) {
                if (eventListener != null && type == 3) {
                    eventListener.registerEvent(activity, LOGIN_TYPE_DEVICE);
                } else if (eventListener != null && type == 5) {
                    eventListener.loginEvent(activity, LOGIN_TYPE_DEVICE);
                }
            }
        });
    }

    public void logout(Activity activity, EfunLogoutListener listener) {
        mUid = "";
        listener.afterLogout();
    }

    /** asks the Efun pay server for the user's monthly purchase limit: within it startPay, over it (or no answer) a toast and cancelPay */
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
                EfunLogUtil.logE("efun", "purchase limit: " + command.getResponse());
                if (result != null && !activity.isFinishing()) {
                    EfunToast.showL(activity, result.optString("message"));
                }
                callback.cancelPay();
            }
        });
    }
}
