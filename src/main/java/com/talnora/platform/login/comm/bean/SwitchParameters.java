package com.talnora.platform.login.comm.bean;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 统一开关结果: {"code":"1000","message":"...","result":{"<开关名>":{...},...}}
 */
public class SwitchParameters {

    private final String response;
    private String code;
    private String message;
    private JSONObject result;

    public SwitchParameters(String response) {
        this.response = response;
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject object = new JSONObject(response);
                code = object.optString("code", null);
                message = object.optString("message");
                result = object.optJSONObject("result");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getResponse() {
        return response;
    }

    /** 没有返回时为 null */
    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** 某个开关的 JSON 字符串, 没有配置时为 null */
    public String getSwitchByKey(String key) {
        if (result == null || !result.has(key) || result.isNull(key)) {
            return null;
        }
        return result.opt(key).toString();
    }

    public SwitchApplicationBean getSwitchApplicationBean() {
        String rawdata = getSwitchByKey("application");
        return rawdata == null ? null : new SwitchApplicationBean(rawdata);
    }
}
