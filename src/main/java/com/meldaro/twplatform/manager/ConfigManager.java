/*
 * Downloads two JSON documents, a switch configuration for one game code and a list of area codes,
 * and saves each raw response through SPUtil. Later, on demand, it parses the saved text into
 * static cached objects. init starts both downloads through getJsonFromUrl, whose background task
 * reads the body and passes it to a callback on the main thread. getAreaCodes and getSwitchConfig
 * read the saved strings and keep the parsed result in static fields. They return nothing useful
 * until a download has completed in this run or an earlier one, and once a cache is filled, later
 * downloads are saved but the getters in the same process never see them.
 */
package com.meldaro.twplatform.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.meldaro.twplatform.http.DomainHelper;
import com.meldaro.twplatform.manager.bean.AreaCode;
import com.meldaro.twplatform.manager.bean.SwitchConfig;
import com.meldaro.twplatform.util.GsonUtil;
import com.meldaro.twplatform.util.LogUtil;
import com.meldaro.twplatform.util.SPUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 配置信息管理类
 */

public class ConfigManager {
    private static final String LOG_TAG = "ConfigManager";
    private static final String SWITCHCONFIG = "SwitchConfig";
    private static final String AREACODES = "AreaCodes";

    /**
     * Filled once by getAreaCodes, then returned as the same mutable list on every later call;
     * nothing here clears it.
     */
    private static ArrayList<AreaCode> areaCodes;
    /**
     * Stays null until a saved config string parses; once it is set, it is returned without
     * reading storage again.
     */
    private static SwitchConfig switchConfig;

    /**
     * 更新配置信息
     *
     * @param context  上下文引用
     * @param gameCode 游戏编码
     */
    public static void init(final Context context, String gameCode) {
        String configUrl = DomainHelper.getPlatformConfigUrl(context, gameCode);
        LogUtil.d(LOG_TAG, "configUrl: " + configUrl);
        // The two requests run independently and finish in no fixed order. Each callback saves
        // only a non-empty body, so a failed request, which yields an empty string, keeps whatever
        // was stored before.
        getJsonFromUrl(configUrl, new Callback() {
            @Override
            public void result(String response) {
                if (!TextUtils.isEmpty(response)) {
                    SPUtil.saveSting(context, SWITCHCONFIG, response);
                }
            }
        });
        String platformAreacodesUrl = DomainHelper.getPlatformAreacodesUrl(context);
        getJsonFromUrl(platformAreacodesUrl, new Callback() {
            @Override
            public void result(String response) {
                if (!TextUtils.isEmpty(response)) {
                    SPUtil.saveSting(context, AREACODES, response);
                }
            }
        });
    }

    /**
     * 获取区域编码
     *
     * @param context 上下文引用
     * @return 区域编码集合
     */
    public static ArrayList<AreaCode> getAreaCodes(Context context) {
        // The list is created lazily so callers always get a non-null list, even when nothing has
        // been downloaded yet.
        if (areaCodes == null) {
            areaCodes = new ArrayList<>();
        }
        // A non-empty list means parsing already happened, so storage is read again only while the
        // list is still empty.
        if (!areaCodes.isEmpty()) {
            return areaCodes;
        }
        String areaCodesString = SPUtil.getSting(context, AREACODES);
        if (TextUtils.isEmpty(areaCodesString)) {
            return areaCodes;
        }
        try {
            JSONArray jsonArray = new JSONArray(areaCodesString);
            // Entries are added only when the array holds more than one element. An array of zero
            // or one element leaves the list empty, and the saved string is parsed again on the
            // next call.
            if (jsonArray != null && jsonArray.length() > 1) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    String data = jsonArray.getString(i);
                    // Each element is turned back into a string and parsed with Gson; if a later
                    // element throws, the entries already added stay in the list.
                    AreaCode areaCode = GsonUtil.getGson().fromJson(data, AreaCode.class);
                    areaCodes.add(areaCode);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return areaCodes;
    }

    /**
     * 获取配置信息
     *
     * @param context 上下文引用
     * @return 配置信息
     */
    public static SwitchConfig getSwitchConfig(Context context) {
        // While switchConfig is null, because nothing was saved or the text failed to parse, each
        // call re-reads storage and tries again.
        if (switchConfig != null) {
            return switchConfig;
        }
        try {
            String switchConfigString = SPUtil.getSting(context, SWITCHCONFIG);
            if (!TextUtils.isEmpty(switchConfigString)) {
                switchConfig = GsonUtil.getGson().fromJson(switchConfigString, SwitchConfig.class);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return switchConfig;
    }

    /**
     * 获取布局信息
     *
     * @param context 上下文引用
     * @return 布局信息集合
     */
    public static List<SwitchConfig.DataBean.MenuInfoBean> getMenuInfoList(Context context) {
        SwitchConfig switchConfig = getSwitchConfig(context);
        // Menu entries are returned only when the code equals "e1000" and data is present; every
        // other case yields null, so callers must check for it.
        if (switchConfig != null && "e1000".equals(switchConfig.getCode()) && switchConfig.getData() != null) {
            return switchConfig.getData().getMenuInfo();
        }
        return null;
    }


    /**
     * The anonymous AsyncTask holds the callback, and through it the Context captured in init,
     * until the request finishes; the annotation silences the lint warning about that.
     */
    @SuppressLint("StaticFieldLeak")
    private static void getJsonFromUrl(final String url, final Callback callback) {
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... strings) {
                HttpURLConnection conn = null;
                StringBuilder response = new StringBuilder();
                try {
                    LogUtil.d(LOG_TAG, "url ===> " + url);
                    URL targetURL = new URL(url);
                    conn = (HttpURLConnection) targetURL.openConnection();
                    // 是否向httpUrlConnection输出
                    conn.setDoOutput(false);
                    // 设置是否向httpURLConnection输入，默认为true
                    conn.setDoInput(true);
                    // Turning caches off makes each call reach the server instead of reusing an
                    // earlier copy.
                    conn.setUseCaches(false);
                    // 设置请求方式
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                    // 取得相应状态码
                    int status = conn.getResponseCode();
                    // Only status 200 counts as success; any other status, including other 2xx
                    // codes, leaves the response empty.
                    if (status == 200) {
                        //成功请求
                        //向服务器读取数据
                        BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        String inputLine;
                        while ((inputLine = in.readLine()) != null) {
                            // readLine drops line breaks, so a multi-line body is joined into one
                            // line; the reader decodes with the platform default charset.
                            response.append(inputLine);
                        }
                        in.close();
                    } else {
                        LogUtil.e("Post failed with error code " + status);
                    }
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }

                return response.toString();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                LogUtil.d(LOG_TAG, "response ===>");
                LogUtil.logJson(LOG_TAG, s);
                if (callback != null) {
                    callback.result(s);
                }
            }
        }.execute();
    }

    /**
     * Receives the raw body, which is empty on failure; it is package-private and used here only
     * by init.
     */
    interface Callback {
        void result(String response);
    }
}
