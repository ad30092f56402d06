package com.talnora.core.beans;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态域名: 各业务的首选/备用域名, 以及预下载(预约)开关
 */
public class UrlBean {

    private final Map<String, String> urls = new HashMap<>();
    private boolean qxdlSwitch;

    /** 解析动态域名接口的返回: {"code":"1000","qxdlSwitch":"1","efunLoginPreferredUrl":"...",...} */
    public static UrlBean parse(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        if (!"1000".equals(object.optString("code"))) {
            return null;
        }
        UrlBean bean = new UrlBean();
        bean.qxdlSwitch = "1".equals(object.optString("qxdlSwitch"));
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (key.endsWith("Url")) {
                bean.urls.put(key, object.getString(key));
            }
        }
        return bean;
    }

    public Map<String, String> getUrls() {
        return urls;
    }

    public boolean isQxdlSwitch() {
        return qxdlSwitch;
    }

    @Override
    public String toString() {
        return "UrlBean{qxdlSwitch=" + qxdlSwitch + ", urls=" + urls + "}";
    }
}
