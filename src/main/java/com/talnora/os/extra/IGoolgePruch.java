package com.talnora.os.extra;

import android.app.Activity;

import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.googlepay.plug.callback.GooglePurchPlugCallBack;

/**
 * Google 储值插件 (类名由字符串资源 efungooglepruch_clsname 配置)
 */
public interface IGoolgePruch {

    void initGooglePurchPlugBean(EfunCommandCallBack callBack, Activity activity, String gameCode, String preferredUrl, String extra);

    /** 检查插件并用插件储值; 没有插件时回调 nativePurch */
    void checkPlugAndPurch(Activity activity, String extra, String gameCode, String productId, String userId, String roleId,
                           String serverCode, String roleLevel, String roleName, String remark, GooglePurchPlugCallBack callBack);
}
