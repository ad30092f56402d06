/*
 * Static logging facade: while ConnectionUtil.isTestMode() is true, each level writes to the
 * Android log and also sends a JSON record through ConnectionUtil.logMsg2Eason. Info messages can
 * also be buffered in a static list while caching is on, whatever the mode, and are flushed to the
 * service when caching is switched off. Version strings and report beans are handed to
 * ConnectionUtil for saving.
 */
package com.garrilio.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.garrilio.aidl.ReportBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * log 工具类
 */
public class LogUtil {

    /**
     * Default tag for the one-argument overloads and for calls whose tag is empty or null.
     */
    public static final String TAG = "eason";
    private static final String TOAST = "toast";

    /**
     * 输出版本信息，并上报
     */
    public static void logVersion(String tag, String version) {
        // Logs the version twice, under tag and under tag + "_version". For tag "core" it then
        // saves {"type":"core_version","data":version}, and exceptions from building or saving
        // that record are caught and printed.
        i(tag, version);
        i(tag + "_version", version);
        try {
            JSONObject versionInfo = new JSONObject();
            versionInfo.put(EasonConstant.TYPE, tag + "_version");
            versionInfo.put(EasonConstant.DATA, version);
            ConnectionUtil.saveData2Eason(versionInfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        // An empty or null msg is replaced by a fixed placeholder and retried, and an empty tag
        // falls back to TAG. With both empty, the call becomes v(tag, placeholder) and then v(TAG,
        // placeholder). The same pattern holds for d, i, w and e.
        if (TextUtils.isEmpty(msg)) {
            v(tag, "log msg is empty!");
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            v(msg);
            return;
        }
        if (ConnectionUtil.isTestMode()) {
            Log.v(tag, msg);
            easonLog(android.util.Log.VERBOSE, tag, msg);
        }

    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            d(tag, "log msg is empty!");
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            d(msg);
            return;
        }
        if (ConnectionUtil.isTestMode()) {
            Log.d(tag, msg);
            easonLog(android.util.Log.DEBUG, tag, msg);
        }

    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            i(tag, "log msg is empty!");
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            i(msg);
            return;
        }
        if (ConnectionUtil.isTestMode()) {
            Log.i(tag, msg);
            easonLog(android.util.Log.INFO, tag, msg);
        }
        // Only the info level is cached, and the check is separate from test mode, so buffering
        // happens even when nothing is printed.
        if (isCacheLog) {
            cacheLog(android.util.Log.INFO, tag, msg);
        }
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            w(tag, "log msg is empty!");
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            w(msg);
            return;
        }
        if (ConnectionUtil.isTestMode()) {
            Log.w(tag, msg);
            easonLog(android.util.Log.WARN, tag, msg);
        }

    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            e(tag, "log msg is empty!");
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            e(msg);
            return;
        }
        if (ConnectionUtil.isTestMode()) {
            Log.e(tag, msg);
            easonLog(android.util.Log.ERROR, tag, msg);
        }

    }

    public static void e(String tag, String msg, Throwable tr) {
        if (TextUtils.isEmpty(msg)) {
            e(tag, "log msg is empty!");
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            // The throwable is kept when falling back to TAG.
            e(TAG, msg, tr);
            return;
        }
        if (ConnectionUtil.isTestMode()) {
            Log.e(tag, msg, tr);
            easonLog(android.util.Log.ERROR, tag, msg);
            try {
                StackTraceElement[] stackTrace = tr.getStackTrace();
                if (stackTrace != null && stackTrace.length > 0) {
                    StringBuilder s = new StringBuilder();
                    s.append("\n").append(tr.toString()).append("\n");
                    for (int i = 0; i < stackTrace.length; i++) {
                        s.append("\tat ").append(stackTrace[i].toString()).append("\n");
                    }
                    // The formatted trace goes back through the two-argument e, so it is printed
                    // and sent as a second record after the message record.
                    e(tag, "Throwable : " + s.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 提示框 Toast， 并记录输出log
     */
    public static void toast(Context context, String msg) {
        if (TextUtils.isEmpty(msg)) {
            e(TOAST, "msg is empty!");
            return;
        }
        // msg is checked before context, so an empty msg with a null context only reports "msg is
        // empty!".
        if (context == null) {
            e(TOAST, "context is null!");
            return;
        }
        // The toast is recorded through easonLog only; it is not written to the Android log.
        if (ConnectionUtil.isTestMode()) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            easonLog(android.util.Log.INFO, TOAST, msg);
        }
    }

    /**
     * 记录上报信息
     */
    public static void report(ReportBean reportBean) {
        // A null report is dropped without logging.
        if (reportBean == null) {
            return;
        }

        ConnectionUtil.saveReport(reportBean);
    }

    private static void easonLog(int level, String tag, String msg) {
        try {
            JSONObject log = new JSONObject();
            log.put(EasonConstant.LOG_LEVEL, level);
            log.put(EasonConstant.LOG_TAG, tag);
            log.put(EasonConstant.LOG_MSG, msg);
            log.put(EasonConstant.LOG_TIMESTAMP, System.currentTimeMillis());
            ConnectionUtil.logMsg2Eason(log.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Process-wide buffer state shared by i(), cacheLog and setIsCacheLog. Caching starts off.
     */
    private static boolean isCacheLog = false;
    private static ArrayList<String> cacheList = new ArrayList<>();

    public static void setIsCacheLog(boolean isCacheLog) {
        // The flag is set before draining, so the start and end markers logged through i() are not
        // added to the list being drained.
        LogUtil.isCacheLog = isCacheLog;
        // Turning caching off drains the buffer in FIFO order by removing index 0 each time. Each
        // record is sent to the service and printed whatever the mode. Turning caching on only
        // sets the flag.
        if (!isCacheLog && cacheList != null) {
            i(TAG, "cacheLog start! ");
            while (!cacheList.isEmpty()) {
                String log = cacheList.remove(0);
                ConnectionUtil.logMsg2Eason(log);
                Log.i(TAG, "cacheLog: " + log);
            }
            i(TAG, "cacheLog end! ");
        }
    }

    /**
     * Builds the same record shape as easonLog but stores the string instead of sending it. Any
     * exception is caught, so a failed record is skipped.
     */
    private static void cacheLog(int level, String tag, String msg) {
        try {
            JSONObject log = new JSONObject();
            log.put(EasonConstant.LOG_LEVEL, level);
            log.put(EasonConstant.LOG_TAG, tag);
            log.put(EasonConstant.LOG_MSG, msg);
            log.put(EasonConstant.LOG_TIMESTAMP, System.currentTimeMillis());
            cacheList.add(log.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isTestMode() {
        return ConnectionUtil.isTestMode();
    }
}
