package com.talnora.os.extra;

import android.app.Activity;

import com.talnora.core.task.EfunCommandCallBack;

/**
 * Google 储值插件 (类名由字符串资源 efungooglepruch_clsname 配置)
 */
public interface IGoolgePruch {

    void initGooglePurchPlugBean(EfunCommandCallBack callBack, Activity activity, String gameCode, String preferredUrl, String extra);
}
