package com.talnora.tc.modules.home;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.db.EfunDatabase;
import com.talnora.tc.network.been.LoginSwitchEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 登录界面的登录方式: 由统一开关 login.logintype 按 order 排列 (gg 即 google)
 */
public class HomeViewManager {
    private static final String FILE = "Efun_twui.db";
    private static final String KEY_LOGIN_TYPES = "login_types";

    public static void handleLoginSwitch(Context context, LoginSwitchEntity switchEntity) {
        List<LoginSwitchEntity.LogintypeBean> types = switchEntity.getLogintype();
        if (types == null) {
            return;
        }
        List<LoginSwitchEntity.LogintypeBean> sorted = new ArrayList<>(types);
        Collections.sort(sorted, new Comparator<LoginSwitchEntity.LogintypeBean>() {
            @Override
            public int compare(LoginSwitchEntity.LogintypeBean a, LoginSwitchEntity.LogintypeBean b) {
                return Integer.compare(order(a), order(b));
            }
        });
        StringBuilder sb = new StringBuilder();
        for (LoginSwitchEntity.LogintypeBean type : sorted) {
            if (TextUtils.isEmpty(type.getLogintype())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append("gg".equals(type.getLogintype()) ? "google" : type.getLogintype());
        }
        EfunDatabase.saveSimpleInfo(context, FILE, KEY_LOGIN_TYPES, sb.toString());
    }

    /** 开关下发的登录方式, 没有下发时只有 device (mac) 登录 */
    public static List<String> getLoginTypes(Context context) {
        String types = EfunDatabase.getSimpleString(context, FILE, KEY_LOGIN_TYPES);
        if (TextUtils.isEmpty(types)) {
            return Collections.singletonList("mac");
        }
        return Arrays.asList(types.split(","));
    }

    private static int order(LoginSwitchEntity.LogintypeBean type) {
        try {
            return Integer.parseInt(type.getOrder());
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }
}
