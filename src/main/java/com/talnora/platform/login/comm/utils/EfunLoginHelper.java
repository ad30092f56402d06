package com.talnora.platform.login.comm.utils;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.db.EfunDatabase;
import com.talnora.platform.login.comm.bean.LoginParameters;

import org.json.JSONObject;

/**
 * 保存/读取最近一次登录结果 (JSON: code, message, sign, timestamp, userid)
 */
public class EfunLoginHelper {

    private static final String KEY_LOGIN_RESPONSE = "efun_login_response";

    public static void saveLoginReponse(Context context, String json) {
        EfunDatabase.saveSimpleInfo(context, EfunDatabase.EFUN_FILE, KEY_LOGIN_RESPONSE, json);
    }

    public static String fetchLoginReponse(Context context) {
        return EfunDatabase.getSimpleString(context, EfunDatabase.EFUN_FILE, KEY_LOGIN_RESPONSE);
    }

    /** 解析失败或为空时返回 null */
    public static LoginParameters paresLoginResult(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            LoginParameters parameters = new LoginParameters();
            parameters.setCode(object.optString("code"));
            parameters.setMessage(object.optString("message"));
            parameters.setSign(object.optString("sign"));
            parameters.setTimestamp(object.optLong("timestamp"));
            parameters.setUserId(object.optLong("userid", -1));
            return parameters;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
