package com.talnora.tc.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meldaro.twplatform.entrance.PlatformEntity;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.EfunLogoutListener;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.tc.bean.EfunCustomerServiceBean;
import com.talnora.tc.managers.InitializationHelper;
import com.talnora.tc.modules.base.PageContainerActivity;
import com.talnora.tc.modules.cs.CustomerServiceActivity;

/**
 * TW UI 入口: 初始化、登录、登出、登录信息、客服
 */
public class EfunTwuiEntrance {
    private static final String KEY_ACCOUNT = "twui_login_account";
    private static final String KEY_LOGIN_TYPE = "twui_login_type";
    private static final String KEY_TIMESTAMP = "twui_login_timestamp";
    private static final String KEY_SIGN = "twui_login_sign";

    private static OnEfunLoginListener sLoginListener;

    /** 动态域名 (含激活预检) 与统一开关 */
    public static void init(Activity activity) {
        InitializationHelper.initDynamicDomain(activity);
        InitializationHelper.initSwitchData(activity);
    }

    /** 打开登录界面 (需要时先显示账号激活) */
    public static void login(Activity activity, OnEfunLoginListener listener) {
        sLoginListener = listener;
        activity.startActivity(new Intent(activity, PageContainerActivity.class));
    }

    /** 登录界面的结果: 1000 / 1006 为成功并保存 */
    public static void finishLogin(Context context, String loginType, LoginParameters parameters) {
        if ("1000".equals(parameters.getCode()) || "1006".equals(parameters.getCode())) {
            save(context, KEY_ACCOUNT, String.valueOf(parameters.getUserId()));
            save(context, KEY_LOGIN_TYPE, loginType);
            save(context, KEY_TIMESTAMP, String.valueOf(parameters.getTimestamp()));
            save(context, KEY_SIGN, parameters.getSign());
        }
        OnEfunLoginListener listener = sLoginListener;
        sLoginListener = null;
        if (listener != null) {
            listener.onFinishLoginProcess(parameters);
        }
    }

    public static void logout(Activity activity, EfunLogoutListener listener) {
        for (String key : new String[]{KEY_ACCOUNT, KEY_LOGIN_TYPE, KEY_TIMESTAMP, KEY_SIGN}) {
            save(activity, key, "");
        }
        if (listener != null) {
            listener.afterLogout();
        }
    }

    public static void startCustomerService(Activity activity, EfunCustomerServiceBean bean) {
        Intent intent = new Intent(activity, CustomerServiceActivity.class);
        intent.putExtra(CustomerServiceActivity.EXTRA_BEAN, bean);
        // TW 平台的客服页面, 与浮标的 cs 按钮相同
        PlatformEntity entity = new PlatformEntity();
        entity.setUid(bean.getEfunUserId());
        entity.setServerCode(bean.getEfunServerCode());
        entity.setRoleId(bean.getEfunRoleId());
        entity.setGameCode(EfunResConfiguration.getGameCode(activity));
        entity.setPayFrom("efun");
        entity.setSign(getLoginSign(activity));
        entity.setTimestamp(getLoginTimeStamp(activity));
        entity.setLoginType(getLoginType(activity));
        entity.setLanguage(EfunResConfiguration.getSDKLanguage(activity));
        intent.putExtra("type", "cs");
        intent.putExtra("PlatformEntity", entity);
        activity.startActivity(intent);
    }

    /** 已登录用户的 userid, 未登录为 "" */
    public static String getAccount(Activity activity) {
        return read(activity, KEY_ACCOUNT);
    }

    public static String getLoginType(Activity activity) {
        return read(activity, KEY_LOGIN_TYPE);
    }

    public static String getLoginTimeStamp(Activity activity) {
        return read(activity, KEY_TIMESTAMP);
    }

    public static String getLoginSign(Activity activity) {
        return read(activity, KEY_SIGN);
    }

    private static void save(Context context, String key, String value) {
        EfunDatabase.saveSimpleInfo(context, EfunDatabase.EFUN_FILE, key, value);
    }

    private static String read(Context context, String key) {
        return EfunDatabase.getSimpleString(context, EfunDatabase.EFUN_FILE, key);
    }
}
