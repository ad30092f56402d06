package com.talnora.tc.managers;

import android.content.Context;
import android.text.TextUtils;

import com.meldaro.twplatform.util.LogUtil;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.tc.network.HttpRequestClient;
import com.talnora.tc.network.RequestBeen;
import com.talnora.tc.network.RequestCallback;
import com.talnora.tc.network.been.BaseResponse;
import com.talnora.tc.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号激活: 统一开关 (login.userSwitchEnable) 开启且本机未激活时, 登录前需输入激活码.
 * 预约 (qxdlSwitch) 开启时提前向激活接口查询本机是否已激活, 激活码来自预约页面;
 * 未预检 (状态未知) 时使用随机激活码.
 */
public class ActivationHelper {
    private static final String FILE = "Efun_twui.db";
    private static final String KEY_SWITCH = "activation_switch";
    private static final String KEY_STATUS = "activation_status";
    private static final String KEY_ACTIVATED = "activation_done";
    private static final String STATUS_UNKNOWN = "unknown";
    private static final String STATUS_CHECKED = "checked";

    /** 保存账号激活开关: "1" 为开 */
    public static void setNewActivation(Context context, String userSwitchEnable) {
        save(context, KEY_SWITCH, userSwitchEnable);
    }

    /** 预检: 激活码为空时激活接口以 1000 / 1006 / 2000 答复本机已激活 */
    public static void checkActivationStatus(final Context context) {
        final Context appContext = context.getApplicationContext();
        String gameCode = EfunResConfiguration.getGameCode(appContext);
        String timestamp = System.currentTimeMillis() + "";
        String deviceCode = EfunLocalUtil.getLocalAndroidId(appContext);
        String codeType = "0";
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("equipmentCode", deviceCode);
        params.put("activaTion", "");
        params.put("gameCode", gameCode);
        params.put("language", EfunResConfiguration.getSDKLanguage(appContext));
        params.put("signature", EfunStringUtil.toMd5(EfunResConfiguration.getAppKey(appContext) + timestamp + deviceCode + gameCode + codeType, false));
        params.put("codeType", codeType);
        params.put("activityCode", gameCode + "whitelist");
        params.put("mac", EfunLocalUtil.getLocalMacAddress(appContext));
        params.put("imei", EfunLocalUtil.getLocalImeiAddress(appContext));
        RequestBeen requestBeen = new RequestBeen.Builder()
                .preferredDomain(DomainHelper.getLoginPreferredUrl(appContext))
                .spareDomain(DomainHelper.getLoginSpareUrl(appContext))
                .interfaceAddr("standard_preheatUsers.shtml")
                .params(params)
                .callback(new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        BaseResponse resp = GsonUtil.getGson().fromJson(response, BaseResponse.class);
                        save(appContext, KEY_STATUS, STATUS_CHECKED);
                        if (resp != null && ("1000".equals(resp.getCode()) || "1006".equals(resp.getCode())
                                || "2000".equals(resp.getCode()))) {
                            alreadyActivation(appContext);
                        }
                    }

                    @Override
                    public void onError() {
                        LogUtil.w("activation status check failed");
                    }
                })
                .build();
        HttpRequestClient.newCall(requestBeen, appContext, HttpRequestClient.Request.POST, false).execute();
    }

    public static void setActivationUnknow(Context context) {
        save(context, KEY_STATUS, STATUS_UNKNOWN);
    }

    /** 未经预检时激活码随机生成, 否则来自预约页面 */
    public static boolean isRandomActivation(Context context) {
        return !STATUS_CHECKED.equals(read(context, KEY_STATUS));
    }

    public static void alreadyActivation(Context context) {
        save(context, KEY_ACTIVATED, "1");
    }

    /** 登录前是否需要激活 */
    public static boolean needActivation(Context context) {
        return "1".equals(read(context, KEY_SWITCH)) && !"1".equals(read(context, KEY_ACTIVATED));
    }

    private static void save(Context context, String key, String value) {
        EfunDatabase.saveSimpleInfo(context, FILE, key, TextUtils.isEmpty(value) ? "" : value);
    }

    private static String read(Context context, String key) {
        return EfunDatabase.getSimpleString(context, FILE, key);
    }
}
