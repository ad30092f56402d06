/*
 * Binds to an external service, found by an action and a package name, and forwards config
 * requests, data, reports and log messages to the remote interface returned by
 * mConnection.getmEason(). bindConnection must run first, because it stores the connection and
 * context that the other methods share. init then asks the service once whether test mode is on;
 * if so, it installs a crash handler, logs the version and reports config fetched from the
 * service. The answer is cached in testMode, so later calls skip the remote query. Outside test
 * mode the forwarding methods do nothing, and getConfigFromEason returns its input unchanged.
 */
package com.garrilio.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.RemoteException;
import android.util.Log;

import com.garrilio.aidl.ReportBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程服务连接工具类
 */
public class ConnectionUtil {

    /**
     * Set only by bindConnection, after the target service is found to be installed; both stay
     * null otherwise.
     */
    private static EasonConnection mConnection;
    private static Context mContext;

    /**
     * 0：未初始化
     * 1：测试模式
     * 2：非测试模式
     */
    private static int testMode = 0;

    /**
     * 绑定服务
     */
    public static void bindConnection(Context context) {
        Log.i("Eason", "\u7d81\u5b9aservice");
        Intent serviceIntent = new Intent().setAction("com.garrilio.service.EasonTestService");
        serviceIntent.setPackage("com.garrilio");
        serviceIntent.putExtra(EasonConstant.PACKAGE_NAME, context.getPackageName());
        // Checking for a matching service first means nothing is stored or bound when the target
        // package is absent, and the method returns before the log cache flag is touched.
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentServices(serviceIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo == null || resolveInfo.isEmpty() || resolveInfo.size() == 0) {
            Log.i("Eason", "\u672a\u5b89\u88c5Eason APP");
            return;
        }
        // Log caching is switched on before binding, and init switches it off again.
        LogUtil.setIsCacheLog(true);
        mConnection = new EasonConnection();
        mContext = context;
        if (mConnection != null) {
            try {
                context.bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.i("Eason", "\u7d81\u5b9a\u5e73\u53f0service\u70banull");
            LogUtil.setIsCacheLog(false);
        }
    }

    /**
     * Must run after the connection has delivered its interface, since getmEason() is used
     * directly; it does nothing if bindConnection never stored a context.
     */
    public static void init() {
        LogUtil.setIsCacheLog(false);
        if (mContext != null) {
            try {
                if (mConnection.getmEason().isTestMode()) {
                    testMode = 1;
                    // 加载Crash异常捕获机制
                    new CrashHandler();
                    // 输出version版本信息，并上报
                    LogUtil.logVersion("eason", EasonConstant.JAR_VERSION);
                    // 请求配置
                    JSONObject object = new JSONObject();
                    // The request maps CONFIG_KEYS to an empty string, and its JSON text goes to
                    // getGameConfig, whose reply is passed to ConfigUtil.reportConfig.
                    object.put(EasonConstant.CONFIG_KEYS, "");
                    ConfigUtil.reportConfig(mContext, getConfigFromEason(object.toString()));
                } else {
                    testMode = 2;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 解绑服务
     */
    public static void unBindConnection(Context context) {
        Log.i("Eason", "\u89e3\u7d81\u5e73\u53f0service");
        if (mConnection != null) {
            try {
                // Any exception, such as unbinding a connection that is not bound, is printed and
                // swallowed.
                context.unbindService(mConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.i("Eason", "\u89e3\u7d81\u5e73\u53f0service\u70banull");
        }
    }

    /**
     * Once testMode is 1 or 2, the cached answer is returned without a remote call. While it is 0,
     * a missing connection or interface, or a failed call, returns false and leaves testMode at 0,
     * so the next call tries again.
     */
    public static boolean isTestMode() {
        if (testMode == 1) {
            return true;
        } else if (testMode == 2) {
            return false;
        } else {
            if (mConnection == null) {
                return false;
            }
            if (mConnection.getmEason() == null) {
                return false;
            }
            try {
                boolean test = mConnection.getmEason().isTestMode();
                if (test) {
                    testMode = 1;
                    return true;
                } else {
                    testMode = 2;
                    return false;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 获取配置
     */
    public static String getConfigFromEason(String data) {
        if (isTestMode()) {
            try {
                // If the remote call throws, execution falls through and returns data unchanged,
                // just as it does outside test mode.
                return mConnection.getmEason().getGameConfig(data);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * Like saveReport and logMsg2Eason, this prints and swallows every exception, so callers never
     * see a remote failure.
     */
    public static void saveData2Eason(String data) {
        if (isTestMode()) {
            try {
                mConnection.getmEason().saveData(data);
                Log.i("eason", "saveData " + data);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void saveReport(ReportBean data) {
        if (isTestMode()) {
            try {
                mConnection.getmEason().saveReport(data);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void logMsg2Eason(String log) {
        if (isTestMode()) {
            try {
                mConnection.getmEason().log(log);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
