// Stand-in for Efun's KR login UI module (com.talnora.krui): no screens; login signs the device in as a guest on the Efun login server.
package com.talnora.krui.inter;

import android.app.Activity;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.task.command.impl.EfunPostCmd;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.krui.callback.KrUiCallback;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EfunManager {

    /** each customer-service screen asked for: [roleId, roleName, serverCode, vipLevel] */
    public static final List<List<String>> customerRequests = new CopyOnWriteArrayList<List<String>>();

    private final Activity activity;

    private EfunManager(Activity activity) {
        this.activity = activity;
    }

    public static EfunManager init(Activity activity) {
        return new EfunManager(activity);
    }

    /** dynamic domains first, then a device guest login on the login domain; 1000 = registered (callback 3), 1006 = logged in (callback 5) */
    public void efunBaseLogin(final OnEfunLoginListener listener, boolean autoLogin, final KrUiCallback callback) {
        final String gameCode = EfunResConfiguration.getGameCode(activity);
        EfunDynamicUrl.initDynamicUrl(activity, gameCode, EfunResConfiguration.getDynamicPreferredUrl(activity),
                EfunResConfiguration.getDynamicSpareUrl(activity), new EfunCommandCallBack() {
                    @Override
                    public void cmdCallBack(EfunCommand command) {
                        String deviceId = EfunLocalUtil.getLocalAndroidId(activity);
                        if (EfunStringUtil.isEmpty(deviceId)) {
                            deviceId = EfunLocalUtil.getEfunUUid(activity);
                        }
                        String timestamp = String.valueOf(System.currentTimeMillis());
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("deviceId", deviceId);
                        params.put("gameCode", gameCode);
                        params.put("timestamp", timestamp);
                        params.put("signature", EfunStringUtil.toMd5(EfunResConfiguration.getAppKey(activity) + gameCode + timestamp + deviceId, false));
                        params.put("platform", EfunResConfiguration.getAppPlatform(activity));
                        params.put("language", EfunResConfiguration.getSDKLanguage(activity));
                        EfunPostCmd login = new EfunPostCmd("user_deviceLogin.shtml", params);
                        login.setPreferredUrl(EfunResConfiguration.getLoginPreferredUrl(activity));
                        login.setSparedUrl(EfunResConfiguration.getLoginSpareUrl(activity));
                        login.setCallback(new EfunCommandCallBack() {
                            @Override
                            public void cmdCallBack(EfunCommand command) {
                                LoginParameters result = EfunLoginHelper.paresLoginResult(command.getResponse());
                                if (result == null) {
                                    // no answer from the server: the player leaves the login screen
                                    result = new LoginParameters();
                                    result.setCode("1101");
                                    result.setMessage("network error");
                                }
                                result.setLoginType("mac");
                                if (listener != null) {
                                    listener.onFinishLoginProcess(result);
                                }
                                if (callback != null && "1000".equals(result.getCode())) {
                                    callback.onCallback(activity, 3, result);
                                } else if (callback != null && "1006".equals(result.getCode())) {
                                    callback.onCallback(activity, 5, result);
                                }
                            }
                        });
                        EfunCommandExecute.getInstance().asynExecute(activity, login);
                    }
                });
    }

    public void efunLoginOut(Activity activity, KrUiCallback callback) {
        if (callback != null) {
            callback.onCallback(activity, 7, null);
        }
    }

    public void efunStartBindPhoneNumberActivityWebView(Activity activity, String serverCode, String roleId, boolean isShow, KrUiCallback callback) {
    }

    public void efunUserCenter(Activity activity, KrUiCallback callback, String roleId, String roleName, String serverCode, String vipLevel) {
    }

    public void efunOpenSocial(Activity activity, String roleId, String roleName, String serverCode, String vipLevel, KrUiCallback callback) {
    }

    /** no customer-service screen: the request is kept and the player closes the screen (callback 8) */
    public void efunCustomer(Activity activity, String roleId, String roleName, String serverCode, String vipLevel, boolean isShow, KrUiCallback callback) {
        customerRequests.add(Arrays.asList(roleId, roleName, serverCode, vipLevel));
        if (callback != null) {
            callback.onCallback(activity, 8, null);
        }
    }
}
