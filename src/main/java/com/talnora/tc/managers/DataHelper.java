package com.talnora.tc.managers;

import android.content.Context;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunResourceUtil;

/**
 * TW UI 本地数据 (统一开关下发的网址、登录框设置、账号)
 */
public class DataHelper {
    private static final String FILE = "Efun_twui.db";
    public static final String AUTO_LOGIN_POPUP = "auto_login_popup";
    public static final String MANAGE_BAHA_WEBSITE = "manage_baha_website";
    public static final String MANAGE_FACEBOOK_WEBSITE = "manage_facebook_website";
    public static final String MANAGE_OFFICIAL_WEBSITE = "manage_official_website";
    public static final String ANNOUNCEMENT_URL = "announcement_url";
    public static final String PROTOCOL_URL = "protocol_url";
    public static final String ACCOUNT = "account";

    public static void saveAutoLoginPopup(Context context, String autoLoginPopup) {
        save(context, AUTO_LOGIN_POPUP, autoLoginPopup);
    }

    public static void saveManageBahaWebsite(Context context, String url) {
        save(context, MANAGE_BAHA_WEBSITE, url);
    }

    public static void saveManageFacebookWebsite(Context context, String url) {
        save(context, MANAGE_FACEBOOK_WEBSITE, url);
    }

    public static void saveManageOfficialWebsite(Context context, String url) {
        save(context, MANAGE_OFFICIAL_WEBSITE, url);
    }

    public static void saveAnnouncementUrl(Context context, String url) {
        save(context, ANNOUNCEMENT_URL, url);
    }

    public static void saveProtocolUrl(Context context, String url) {
        save(context, PROTOCOL_URL, url);
    }

    /** 只保存账号, 密码不存于本地 */
    public static void saveAccountInfo(Context context, String account, String password) {
        save(context, ACCOUNT, account);
    }

    /** 广告商名 (efunAdvertisersName 资源) */
    public static String getAdvertisersName(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunAdvertisersName");
    }

    /** 合作商名 (efunPartnerName 资源) */
    public static String getPartnerName(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunPartnerName");
    }

    public static String get(Context context, String key) {
        return EfunDatabase.getSimpleString(context, FILE, key);
    }

    private static void save(Context context, String key, String value) {
        EfunDatabase.saveSimpleInfo(context, FILE, key, value == null ? "" : value);
    }
}
