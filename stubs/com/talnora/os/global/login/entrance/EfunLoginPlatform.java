// Stand-in for Efun's global (GB) login UI module (com.talnora.os.global): no screens; login signs the device in as a guest on the Efun login server (as the KR module's stand-in does).
package com.talnora.os.global.login.entrance;

import android.app.Activity;
import android.graphics.Bitmap;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.krui.callback.KrUiCallback;
import com.talnora.krui.inter.EfunManager;
import com.talnora.os.global.callback.EfunAccountSettingCallback;
import com.talnora.os.global.callback.EfunUiLogoutCallback;
import com.talnora.os.sdk.listeners.EventListener;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;

/**
 * 全球市场 (GB) 登录平台
 */
public class EfunLoginPlatform {

    /** the event listeners' login type of a device (guest) account */
    public static final int LOGIN_TYPE_DEVICE = 1;

    private static EfunLoginPlatform instance;

    public static synchronized EfunLoginPlatform getInstance() {
        if (instance == null) {
            instance = new EfunLoginPlatform();
        }
        return instance;
    }

    public void init(Activity activity) {
        EfunLogUtil.logI("EfunLoginPlatform", "GB login platform init");
    }

    /** a new device registers (the listener's registerEvent), a known one logs in (loginEvent) */
    public void login(final Activity activity, OnEfunLoginListener listener, final EventListener eventListener) {
        EfunManager.init(activity).efunBaseLogin(listener, false, new KrUiCallback() {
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

    public void logout(Activity activity, EfunUiLogoutCallback callback) {
        callback.callback();
    }

    /** the account screen: the player leaves it at once */
    public void accountSetting(Activity activity, Bitmap rolePhoto, String serverName, String roleName, String roleLevel,
                               EfunAccountSettingCallback callback) {
        callback.onCancel();
    }
}
