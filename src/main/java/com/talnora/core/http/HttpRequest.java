package com.talnora.core.http;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 同步 HTTP 请求 (在子线程调用)
 */
public class HttpRequest {

    private static final int TIMEOUT = 15000;

    /** 表单 POST, 失败时返回 null */
    public static String post(String url, Map<String, String> params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                }
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            return read(conn, url);
        } catch (Exception e) {
            EfunLogUtil.logE("HttpRequest", url + " -> " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** 先 POST 到首选域名下的接口, 返回为空时改用备用域名; 都失败时返回 null */
    public static String post(String preferredDomain, String spareDomain, String api, Map<String, String> params) {
        String result = null;
        if (!EfunStringUtil.isEmpty(preferredDomain)) {
            result = post(join(preferredDomain, api), params);
        }
        if (EfunStringUtil.isEmpty(result) && !EfunStringUtil.isEmpty(spareDomain)) {
            result = post(join(spareDomain, api), params);
        }
        return result;
    }

    private static String join(String domain, String api) {
        return domain + (domain.endsWith("/") ? "" : "/") + api;
    }

    /** GET, 失败时返回 null */
    public static String get(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            return read(conn, url);
        } catch (Exception e) {
            EfunLogUtil.logE("HttpRequest", url + " -> " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** 200 时读出返回内容, 否则为 null */
    private static String read(HttpURLConnection conn, String url) throws Exception {
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            EfunLogUtil.logE("HttpRequest", url + " -> " + conn.getResponseCode());
            return null;
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            result.write(buffer, 0, n);
        }
        in.close();
        return result.toString("UTF-8");
    }
}
