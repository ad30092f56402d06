package com.bririrex.game;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bririrex.game.config.SGConfig;
import com.bririrex.game.interf.IScreenCaptureListener;
import com.bririrex.game.interf.SGActivityStubInf;
import com.bririrex.game.interf.SGBaseInf;
import com.bririrex.game.interf.SGCallBackInf;
import com.bririrex.game.interf.SGChargerInf;
import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.interf.SGExitCallbackInf;
import com.bririrex.game.interf.SGExiterInf;
import com.bririrex.game.interf.SGExtendInf;
import com.bririrex.game.interf.SGGameProxyBaseInf;
import com.bririrex.game.interf.SGOverseasInf;
import com.bririrex.game.interf.SGPayCallBackInf;
import com.bririrex.game.interf.SGQQInter;
import com.bririrex.game.interf.SGReportDataBackInf;
import com.bririrex.game.interf.SGRoleOptCallBackInf;
import com.bririrex.game.interf.SGUpdateCallBackInf;
import com.bririrex.game.interf.SGUserListenerInf;
import com.bririrex.game.interf.SGUserManagerInf;
import com.bririrex.game.gardatro.GARDATROActivityStubImpl;
import com.bririrex.game.gardatro.GARDATROCharger;
import com.bririrex.game.gardatro.GARDATROExiter;
import com.bririrex.game.gardatro.GARDATROUserManagerImpl;
import com.bririrex.game.model.InterType;
import com.bririrex.game.model.SGPayParam;
import com.bririrex.game.model.SGResult;
import com.bririrex.game.model.SGRoleParam;
import com.bririrex.game.model.SGUser;
import com.bririrex.game.model.SGVar;
import com.bririrex.game.model.UpdateInfo;
import com.bririrex.game.utils.SGMoneyUtils;
import com.bririrex.game.utils.SGResourceUtil;
import com.bririrex.game.utils.SGWriteLogService;
import com.bririrex.game.view.CustomDialog;
import com.bririrex.game.view.DownloadCompleteReceiver;
import com.bririrex.sdk.net.SGHttpClient;
import com.bririrex.sdk.net.SocketManager;
import com.bririrex.sdk.net.UpgradeRoleCtrl;
import com.bririrex.sdk.storage.SGDataCenter;
import com.bririrex.sdk.utils.SGAESUtils;
import com.bririrex.sdk.utils.SGDeviceUtils;
import com.bririrex.sdk.utils.SGToast;
import com.bririrex.sdk.utils.SGUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class SGGameProxyCommon implements SGGameProxyBaseInf {

    boolean initialized = false;
    private String uid = ""; // 用户ID
    private String userName = ""; // 用户名
    public Properties mProperties;
    String ip;

    String gameCode;
    String platform;

    Object userManager;
    SGChargerInf charger;
    SGExiterInf exiter;
    private SGActivityStubInf activityStub;

    SGCommonResult initCallBack = null;

    Handler mHandler = new Handler(Looper.getMainLooper());
    int counter = 0;

    private IScreenCaptureListener captureListener;

    private HashMap roleMap;

    SGGameProxyCommon() {
        this(GARDATROUserManagerImpl.getInstance(), GARDATROCharger.getInstance(),
                GARDATROActivityStubImpl.getInstance(), GARDATROExiter.getInstance());
    }

    private SGGameProxyCommon(SGUserManagerInf userManager, SGChargerInf charger,
                             SGActivityStubInf activityStub, SGExiterInf exiter) {
        this.userManager = userManager;
        this.charger = charger;
        this.activityStub = activityStub;
        this.exiter = exiter;
    }

    static String getDownloadDir(Context ctx) {
        final String dir;
        if ("mounted".equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            dir = ctx.getExternalFilesDir(null).toString();
        } else {
            dir = ctx.getCacheDir().toString();
        }
        return dir;
    }

    // what: -1 download failed, 0 progress update, 1 download finished (obj holds the file path)
    static void handleDownloadMessage(Context ctx, ProgressDialog progressDialog, Message msg) {
        switch (msg.what) {
            case -1:
                SGToast.showMessage(ctx, "Downloading error");
                killApp(ctx);
                break;
            case 0:
                progressDialog.setProgress(msg.arg1);
                break;
            case 1: {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                String path = (String) msg.obj;
                Uri uri = ApkFileProvider.getUri(ctx, new File(path));
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ctx.startActivity(intent);
                System.exit(0);
                break;
            }
            default:
                break;
        }
    }

    final void startDownload(final Context ctx, final String downloadUrl) {

        ProgressDialog progressDialog = new ProgressDialog(ctx);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("Downloading");
        progressDialog.setMessage("Downloading, please later...");
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.setCancelable(false);
        progressDialog.show();

        final ProgressMessageHandler progressMessageHandler = new ProgressMessageHandler(this, Looper.getMainLooper(),
                ctx, progressDialog);
        new Thread(new FetchWithHandlerTask(this, ctx, downloadUrl, progressMessageHandler)).start();
    }

    static void downloadApk(Context ctx, String downloadUrl, Handler handler) {
        FileOutputStream output = null;
        InputStream input = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() == 200) {
                int contentLength = connection.getContentLength();
                input = connection.getInputStream();
                byte[] buffer = new byte[1024];
                String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
                if (TextUtils.isEmpty(fileName)) {
                    fileName = System.currentTimeMillis() + ".apk";
                }
                File file = new File(getDownloadDir(ctx), fileName);
                if (file.exists()) {
                    file.delete();
                }
                output = new FileOutputStream(file);
                int total = 0;
                while (true) {
                    int read = input.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    output.write(buffer, 0, read);
                    total += read;
                    Message progress = Message.obtain();
                    progress.what = 0;
                    progress.arg1 = contentLength > 0 ? (int) (total * 1.0F / contentLength * 100.0F) : 0;
                    handler.sendMessage(progress);
                }
                output.flush();
                // only report success when the whole file arrived
                if (contentLength <= 0 || contentLength == total) {
                    Message done = Message.obtain();
                    done.what = 1;
                    done.obj = file.getAbsolutePath();
                    handler.sendMessage(done);
                }
            } else {
                Message error = Message.obtain();
                error.what = -1;
                handler.sendMessage(error);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Message error = Message.obtain();
            error.what = -1;
            handler.sendMessage(error);
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (Exception e) {
            }
        }
    }

    final void startPay(final Context ctx, String channel, String productFlag,
                        String productName, int fen, int count, final String extra,
                        final SGPayCallBackInf listener, String payChannel) {
        String noticeURL = SGConfig.instance().getCallbackURL();
        final SGPayParam payParam = new SGPayParam(SGMoneyUtils.createFromRMBFen(new BigDecimal(fen)),
                extra, noticeURL, productName, productFlag, count, 0, listener);
        if (SGUtils.isNullOrEmpty(this.uid) || SGUtils.isNullOrEmpty(SGVar.serverId)) {
            Activity activity = (Activity) ctx;
            Runnable runnable = new NoIdToastRunnable(this, ctx);
            activity.runOnUiThread(runnable);
        } else if ("landie".equals(channel) || "qqhulian".equals(channel)
                || "twgame".equals(channel) || "gdgame".equals(channel)) {
            charger.payFixed(ctx, payParam);
        } else {
            final ProgressDialog loading = new ProgressDialog(ctx);
            loading.setCanceledOnTouchOutside(false);
            loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loading.setMessage("loading...");
            loading.show();
            String params = charger.getChannelPayParams(payParam);
            SGFrameCore.instance().getOrder(ctx, this.uid, channel, params, productFlag, fen, extra, SGVar.signKey, payChannel, new ChargeResultHandler(this, loading, payParam, listener, ctx, payChannel));
        }
    }

    void uploadDeviceInfo(Activity activity, String time) {
        String[] apps = SGDeviceUtils.getApps(activity);
        try {
            JSONObject obj = new JSONObject();
            long currentTimeMillis = System.currentTimeMillis();
            obj.put("stc", SGDeviceUtils.getSettingsCacheSign(activity, apps[2], currentTimeMillis));
            obj.put("spc", SGDeviceUtils.getSpCacheSign(activity, apps[2], currentTimeMillis));
            obj.put("platform", SGVar.channel);
            obj.put("game", SGVar.productId);
            obj.put("adChannelId", SGVar.advertiseId);
            obj.put("adChannelChildId", SGVar.adChannelChildId);
            obj.put("imei", SGDeviceUtils.getLocalDeviceId(activity));
            obj.put("deviceId", SGDeviceUtils.getOpenUDID(activity));
            obj.put("macAddress", SGDeviceUtils.getMACAddress(activity));
            obj.put("osVersion", SGDeviceUtils.getDeviceVersion());
            obj.put("bundleId", SGUtils.getGamePkgName());
            obj.put("wifiSsid", SGDeviceUtils.getWifiSSID(activity));
            obj.put("deviceModel", SGDeviceUtils.getDeviceModel());
            obj.put("n", SGUtils.md5(apps[0]));
            obj.put("packageInfo", apps[1]);
            obj.put("isRoot", SGDeviceUtils.isRoot());
            obj.put("isEmulator", "false");
            String data = obj.toString();
            String salt = new String(Base64.decode("ZjRkNzRjZDJkOTNiYjliZWNkOWMxNzkzNDJiMjE5OWM=", Base64.DEFAULT));
            // AES key is derived from the salt and the request time
            String encrypted = SGAESUtils.encrypt(SGUtils.md5(salt + SGUtils.md5(time)), data);
            Bundle post = new Bundle();
            post.putString("data", encrypted);
            post.putString("t", time);
            new SGHttpClient().postAsync("http://api.sdk.example/control/upload", post, new PrintResultDelegate(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void showNoticeDialog(Activity activity, String title, String message, String buttonText,
                          String target, int actionType, boolean cancelable) {
        Dialog dialog = new CustomDialog.Builder(activity)
                .setTitle(TextUtils.isEmpty(title) ? "Notice" : title)
                .setMessage(message)
                .setPositiveButton(TextUtils.isEmpty(buttonText) ? "Yes" : buttonText,
                        new DownloadConfirmClickListener(this, actionType, target, activity))
                .create();
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    void showRecommendDialog(Activity activity, String imageUrl, List items) {
        View view = LayoutInflater.from(activity)
                .inflate(SGResourceUtil.getLayout(activity, "ly_dialog_recommend_layout"), null);
        ImageView extensionView = (ImageView) view.findViewById(SGResourceUtil.getId(activity, "ly_user_center_extension"));
        ImageView closeView = (ImageView) view.findViewById(SGResourceUtil.getId(activity, "ly_user_center_colse"));
        ProgressBar progressBar = (ProgressBar) view.findViewById(SGResourceUtil.getId(activity, "progressBar"));
        new Thread(new ImageDownloadTask(this, activity, imageUrl, progressBar, extensionView)).start();
        Dialog dialog = new Dialog(activity, SGResourceUtil.getStyle(activity, "Theme_Transparent"));
        dialog.setContentView(view);
        dialog.show();
        closeView.setOnClickListener(new DialogDismissClickListener(this, dialog));
        extensionView.setOnClickListener(new DownloadAllClickListener(this, items, activity, dialog));
    }

    void handleInitSuccess(SGResult sgResult) {
        SGFrameCore.instance().encryption(new MainThreadResult(this, sgResult));
    }

    static void killApp(Context ctx) {
        try {
            ActivityManager am = (ActivityManager) ctx.getSystemService(Activity.ACTIVITY_SERVICE);
            am.killBackgroundProcesses(ctx.getPackageName());
        } catch (Exception e) {
        }
        System.exit(0);
    }

    @Override
    public void applicationDestroy(Activity activity) {
        SGWriteLogService.getInstance().writeLog("LifeCycle:applicationDestroy");
        activityStub.applicationDestroy(activity);
    }

    @Override
    public void applicationInit(Activity activity) {
        SGWriteLogService.getInstance().writeLog("LifeCycle:applicationInit");
        activityStub.applicationInit(activity);
    }

    public void changeAccount(final Activity act, final Bundle savedInstanceState) {
        SGWriteLogService.getInstance().writeLog("13、changeAccount");

        act.runOnUiThread(new ChangeAccountTask(this, act, savedInstanceState));
    }

    @Override
    public void checkVersionUpdate(Activity act, SGUpdateCallBackInf listener) {
        SGWriteLogService.getInstance().writeLog("10、checkVersionUpdate");
        if (listener != null) { // 没有更新
            UpdateInfo info = new UpdateInfo();
            info.setUpdate(false);
            listener.onResult(info);
        }
    }

    @Override
    public void createRole(Activity act, String roleName, String desc,
                           String extendStr, SGRoleOptCallBackInf callBack) {
        SGWriteLogService.getInstance().writeLog("7、createRole：" + SGVar.meUser.getUid());
        SGDataCenter.getInstance().logRoleCreate();

        SGRoleParam roleParam = new SGRoleParam(roleName, desc, extendStr, callBack);
        act.runOnUiThread(new RoleCreateTask(this, act, roleParam));
    }

    public void createRole(Activity act, Map roleMap, SGRoleOptCallBackInf callBack) {
        String serverId = "";
        String serverName = "";
        String roleId = "";
        String roleName = "";
        String roleCreateTime = "";
        String desc = "";
        String extendStr = "";

        if (roleMap != null && roleMap.size() > 0) {
            serverId = (String) roleMap.get("serverId");
            serverName = (String) roleMap.get("serverName");
            roleId = (String) roleMap.get("roleId");
            roleName = (String) roleMap.get("roleName");
            roleCreateTime = (String) roleMap.get("roleCreateTime");
            desc = (String) roleMap.get("desc");
            extendStr = (String) roleMap.get("extendStr");
        }

        if (roleCreateTime.length() > 10) {
            roleCreateTime = roleCreateTime.substring(0, 10);
        }

        String logStr = "{uid=" + SGVar.meUser.getUid() + ";serverId=" + serverId
                + ";serverName=" + serverName + ";roleId=" + roleId + ";roleName=" + roleName + ";roleCreateTime=" + roleCreateTime + ";desc=" + desc + ";extendStr=" + extendStr + "}";

        SGWriteLogService.getInstance().writeLog("7、createRole：" + logStr);

        SGFrameCore.instance().postCreateRole(act, gameCode, serverId, serverName, roleId, roleName, roleCreateTime);

        SGDataCenter.getInstance().logRoleCreate();

        SGRoleParam roleParam = new SGRoleParam(roleName, desc, extendStr, callBack);
        act.runOnUiThread(new RoleCreateTask2(this, act, roleParam));
    }

    public void customerService(Activity activity) {
        if (userManager != null && userManager instanceof SGBaseInf) {
            ((SGBaseInf) userManager).customerService(activity);
        }
    }

    @Override
    public void exit(final Activity act, SGExitCallbackInf listener) {
        SGWriteLogService.getInstance().writeLog("15、exit");

        act.runOnUiThread(new ExitTask(this, act, listener));
    }

    public void gameFaceBookShare(Activity activity, String title, String message,
                                  String url, SGCallBackInf callBack) {
        if (userManager != null && userManager instanceof SGOverseasInf) {
            ((SGOverseasInf) userManager).gameFaceBookShare(activity, title,
                    message, url, callBack);
        }
    }

    public IScreenCaptureListener getCaptureListener() {
        return captureListener;
    }

    public String getLoginSuccString(Bundle extras) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("platform", platform);

            obj.put("game", SGVar.productId);
            JSONObject extra = new JSONObject();
            if (extras != null) {
                Object[] keys = extras.keySet().toArray();
                int count = keys.length;
                for (int i = 0; i < count; i++) {
                    Object key = keys[i];
                    extra.put((String) key, extras.get((String) key));
                }
            }
            obj.put("channelParam", extra.toString());
            obj.put("time", SGUtils.timestamp());

            obj.put("adId", SGVar.advertiseId);
            obj.put("adCid", SGVar.adChannelChildId);
            obj.put("deviceId", SGDeviceUtils.getOpenUDID(SGCore.instance().getmContext()));

            obj.put("ip", this.ip);
            obj.put("imei", SGDeviceUtils.getLocalDeviceId(SGCore.instance().getmContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    public HashMap getRoleMap() {
        return roleMap;
    }

    @Override
    public SGUser getUser() {
        return SGVar.meUser;
    }

    public void handle(Activity act, InterType interType, Bundle extras,
                       SGCallBackInf listener) {

        if (userManager != null && userManager instanceof SGQQInter) {
            if (interType == null) {
                SGToast.showMessage(act, "InterType parameters can not be empty");
                return;
            }
            ((SGQQInter) userManager).handle(act, interType, extras, listener);
        }
    }

    public boolean has3rdExitView(Activity act) {
        SGWriteLogService.getInstance().writeLog("19、has3rdExitView");

        return exiter.has3rdExitView(act);
    }

    @Override
    public void hideFloatMenu(Activity act) {
        SGWriteLogService.getInstance().writeLog("12、hideFloatMenu");
        if (userManager != null && userManager instanceof SGUserManagerInf) {
            ((SGUserManagerInf) userManager).hideFloatMenu(act);
        }
    }

    public void initCallBack(SGResult data) {
        SGVar.platformHasInit = data.isOK();
        if (initCallBack != null) {
            if (data.isOK()) {
                handleInitSuccess(data);
            } else {
                initCallBack.onComplete(data);
            }
        }
    }

    public void initServer(Activity act, String serverId, SGCommonResult listener) {
        SGWriteLogService.getInstance().writeLog("4、initServer");
        SGFrameCore.instance().initServer(act, serverId, listener);
    }

    public void inviteFacebook(Activity activity, SGCallBackInf callBack) {
        if (userManager != null && userManager instanceof SGOverseasInf) {
            ((SGOverseasInf) userManager).inviteFacebook(activity, callBack);
        }
    }

    public boolean isHasUserCenter() {
        SGWriteLogService.getInstance().writeLog("17、isHasUserCenter");
        if (userManager != null && userManager instanceof SGUserManagerInf) {
            return ((SGUserManagerInf) userManager).isHasUserCenter();
        }
        return false;
    }

    public boolean isSupportChangeAccount(Activity act, Bundle savedInstanceState) {
        SGWriteLogService.getInstance().writeLog("16、isSupportChangeAccount");
        if (userManager != null && userManager instanceof SGUserManagerInf) {
            return ((SGUserManagerInf) userManager).isSupportChangeAccount();
        }
        return false;
    }

    @Override
    public void login(final Activity act, final Bundle savedInstanceState) {
        if (!this.initialized) {
            SGToast.showMessage(act, "Please wait for the initialization to complete");
        } else {
            SGWriteLogService.getInstance().writeLog("2、login");

            act.runOnUiThread(new LoginTask(this, act, savedInstanceState));
        }
    }

    @Override
    public void logout(Activity act, Bundle savedInstanceState) {
        SGWriteLogService.getInstance().writeLog("14、logout");

        act.runOnUiThread(new LogoutTask(this, act, savedInstanceState));
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {
        SGWriteLogService.getInstance().writeLog("LifeCycle:onActivityResult");

        activityStub.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        activityStub.onBackPressed();
    }

    @Override
    public void onCreate(Activity activity) {
        onCreate(activity, null);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        SGWriteLogService.getInstance().writeLog("LifeCycle:onCreate");
        SGFrameCore.instance().update(SGVar.productId, SGVar.channel,
                SGVar.version, new UpdateResultDispatcher(this, activity));
        activityStub.onCreate(activity, savedInstanceState);
    }

    @Override
    public void onDestroy(Activity activity) {
        SGWriteLogService.getInstance().writeLog("LifeCycle:onDestroy");
        UpgradeRoleCtrl.getInstance().close();
        SocketManager.getInstance().close();
        activityStub.onDestroy(activity);
        try {
            activity.unregisterReceiver(DownloadCompleteReceiver.getInstance());
        } catch (Exception ee) {
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        activityStub.onNewIntent(intent);
    }

    @Override
    public void onPause(Activity activity) {
        SGWriteLogService.getInstance().writeLog("LifeCycle:onPause");
        activityStub.onPause(activity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        activityStub.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
    }

    @Override
    public void onRestart(Activity activity) {
        SGWriteLogService.getInstance().writeLog("LifeCycle:onRestart");
        activityStub.onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        SGWriteLogService.getInstance().writeLog("LifeCycle:onResume");
        activityStub.onResume(activity);
        activity.registerReceiver(DownloadCompleteReceiver.getInstance(),
                new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
    }

    public void onStart(Activity activity) {
        SGWriteLogService.getInstance().writeLog("LifeCycle:onStart");
        activityStub.onStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        SGWriteLogService.getInstance().writeLog("LifeCycle:onStop");
        activityStub.onStop(activity);
    }

    @Override
    public void payFixed(Context context, String productFlag,
                         String productName, int price, int rate, String extra,
                         final SGPayCallBackInf listener) {
        SGWriteLogService.getInstance().writeLog("6、payFixed");

        if (!SGVar.channel.startsWith("tencent")) {
            startPay(context, SGVar.channel, productFlag, productName, price,
                    rate, extra, listener, "");
        } else {

            SGFrameCore.instance().changePayMedth(this.uid, SGVar.channel,
                    SGVar.productId, new ChannelResultHandler(this, context,
                    productFlag, productName, price, rate, extra, listener));
        }
    }

    @Override
    public void payUnFixed(final Context ctx, final String productFlag,
                           String desc, int fen, int rate, final String extra,
                           final SGPayCallBackInf listener) {
        SGWriteLogService.getInstance().writeLog("5、payUnFixed");
        Activity activity;
        Runnable runnable;
        if (("twgame".equals(SGVar.channel)) || ("gdgame".equals(SGVar.channel))) {
            final String url = SGConfig.instance().getCallbackURL();
            final SGPayParam payParam = new SGPayParam(
                    SGMoneyUtils.createFromRMBFen(new BigDecimal(fen)), extra,
                    url, desc, productFlag, rate, 0, listener);
            if (SGUtils.isNullOrEmpty(this.uid) || SGUtils.isNullOrEmpty(SGVar.serverId)) {
                activity = (Activity) ctx;
                runnable = new ToastMissingIdTask(this, ctx);
                activity.runOnUiThread(runnable);
                return;
            }
            charger.payUnFixed(ctx, payParam);
        } else {
            String url = SGConfig.instance().getCallbackURL();
            final SGPayParam param = new SGPayParam(
                    SGMoneyUtils.createFromRMBFen(new BigDecimal(fen)), extra,
                    url, desc, productFlag, rate, 1, listener);
            if (SGUtils.isNullOrEmpty(this.uid) || SGUtils.isNullOrEmpty(SGVar.serverId)) {
                activity = (Activity) ctx;
                runnable = new ToastMissingServerTask(this, ctx);
                activity.runOnUiThread(runnable);
                return;
            } else {
                final ProgressDialog loading = new ProgressDialog(ctx);
                loading.setCanceledOnTouchOutside(false);
                loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
                loading.setMessage("loading...");
                loading.show();
                String params = charger.getChannelPayParams(param);
                SGFrameCore.instance().getOrder(ctx, this.uid, SGVar.channel,
                        params, desc, 0, extra, SGVar.signKey, "", new PayCompleteResult(this, loading, param, listener, ctx));
                return;
            }
        }
    }

    public void performFeature(Activity act, String feature, String ext) {
        SGWriteLogService.getInstance().writeLog("performFeature(feature:" + feature + ";ext:" + ext + ")");

        if (userManager != null && userManager instanceof SGExtendInf) {
            ((SGExtendInf) userManager).performFeature(act, feature, ext);
        }
    }

    @Override
    public void reportOptData(Activity act, String serverId, String roleId,
                              String roleName, String roleLevel, String desc, String extendStr,
                              SGReportDataBackInf listener) {
        SGWriteLogService.getInstance().writeLog("9、reportOptData");

        SGRoleParam roleParam = new SGRoleParam(roleId, serverId, roleName, roleLevel, desc, extendStr, listener);
        act.runOnUiThread(new RoleOptDataTask(this, act, roleParam));
    }

    public void setActivityStub(SGActivityStubInf activityStub) {
        this.activityStub = activityStub;
    }

    public void setCaptureListener(IScreenCaptureListener captureListener) {
        this.captureListener = captureListener;
    }

    public void setCharger(SGChargerInf charger) {
        this.charger = charger;
    }

    public void setExiter(SGExiterInf exiter) {
        this.exiter = exiter;
    }

    public void setInitCallBack(SGCommonResult listener) {
        this.initCallBack = listener;
    }

    public void setUName(String uname) {
        this.userName = uname;
        SGVar.meUser.setThirdPartyUserName(this.userName);
    }

    public void setUid(String uid) {
        String originStr = uid;
        String destStr = uid;
        if ((originStr.length() > 32) && (this.mProperties != null)
                && ("1".equals(this.mProperties.getProperty("updateUid", "0")))) {
            destStr = originStr.substring(originStr.length() - 32, originStr.length());
        }
        UpgradeRoleCtrl.getInstance().init();
        this.uid = destStr;
        SGVar.meUser.setUid(this.uid);
        SGWriteLogService.getInstance().writeLog("setUid");

        SGFrameCore.instance().getPlatformUid(this.uid);
        SocketManager.getInstance().start();
    }

    @Override
    public void setUserListener(Activity act, SGUserListenerInf listener) {
        if (userManager != null && userManager instanceof SGUserManagerInf) {
            SGUserListenerInf cus = new UserListenerWrapper(this, listener);
            ((SGUserManagerInf) userManager).setUserListener(act, cus);
        }
    }

    public void setUserManager(Object m) {
        this.userManager = m;
    }

    @Override
    public void setUserRoleId(String roleId) {
        SGVar.meUser.setRoleGameUid(roleId);
    }

    @Override
    public void setUserRoleLevel(String roleLevel) {
        SGVar.meUser.setRoleGameLevel(roleLevel);
    }

    @Override
    public void setUserRoleName(String roleName) {
        SGVar.meUser.setRoleGameName(roleName);
    }

    @Override
    public void showFloatMenu(Activity act) {
        SGWriteLogService.getInstance().writeLog("11、showFloatMenu");
        if (userManager != null && userManager instanceof SGUserManagerInf) {
            ((SGUserManagerInf) userManager).showFloatMenu(act);
        }
    }

    protected void startDownApk(final Context ctx, final String url) {

        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if ((info != null) && (info.getType() == ConnectivityManager.TYPE_WIFI)) {
            startDownload(ctx, url);
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setTitle("Prompt");
            builder.setMessage("Detection is not in WiFi environment. Do you want to continue downloading?");
            builder.setCancelable(false);
            builder.setNegativeButton("No", new ExitConfirmClickListener(this, ctx));
            builder.setPositiveButton("Yes", new DownloadClickListener(this, ctx, url));
            builder.create().show();
        }
    }

    public void submitExtendData(Activity act, HashMap roleInfoMap) {
        SGWriteLogService.getInstance().writeLog("3、submitExtendData");
        this.roleMap = roleInfoMap;

        if ((roleInfoMap == null) || (roleInfoMap.isEmpty())) {
            return;
        }

        String serverId = (String) roleInfoMap.get("zoneId");
        String serverName = (String) roleInfoMap.get("zoneName");

        SGVar.serverId = serverId;

        if (SGUtils.isNullOrEmpty(serverName)) {
            SGVar.serverName = serverId;
        } else {
            SGVar.serverName = serverName;
        }

        SGDataCenter.getInstance().initServer(roleInfoMap, this.gameCode);

        if ((!SGVar.enableDebug) && (SGUtils.isNullOrEmpty(SGVar.meUser.getUid()))) {
            SGDataCenter.getInstance().errLog("uidIsNull");
        }

        SGVar.meUser.setRoleGameLevel((String) roleInfoMap.get("roleLevel"));
        SGVar.meUser.setRoleGameName((String) roleInfoMap.get("roleName"));
        SGVar.meUser.setRoleGameUid((String) roleInfoMap.get("roleId"));

        Bundle extend = new Bundle();
        extend.putString("roleId", (String) roleInfoMap.get("roleId"));
        extend.putString("roleName", (String) roleInfoMap.get("roleName"));
        extend.putString("roleLevel", (String) roleInfoMap.get("roleLevel"));
        extend.putString("zoneId", serverId);
        extend.putString("zoneName", serverName);
        extend.putString("isNewRole", (String) roleInfoMap.get("isNewRole"));

        if (userManager != null && userManager instanceof SGUserManagerInf) {
            ((SGUserManagerInf) userManager).submitExtendData(act, extend);
        }

        Bundle post = new Bundle();

        post.putString("game", SGVar.productId);
        post.putString("platform", SGVar.channel);

        post.putString("adChannelId", SGVar.advertiseId);
        post.putString("adChannelChildId", SGVar.adChannelChildId);

        post.putString("deviceId",
                SGDeviceUtils.getOpenUDID(act));

        new SGHttpClient().postAsync("http://api.sdk.example/control/conform", post, new UploadCheckDelegate(this, act));
    }

    protected void upgradeApkTip(Context ctx, String url) {

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle("Update");
        builder.setMessage("The game is stronger. Please update it in WiFi environment.");
        builder.setCancelable(false);
        builder.setNegativeButton("Close", new ExitPromptClickListener(this, ctx));
        builder.setPositiveButton("Update", new UpgradeClickListener(this, ctx, url));
        builder.create().show();
    }

    @Override
    public void upgradeRole(Activity act, String roleName, String roleLevel,
                            String desc, String extendStr,
                            SGRoleOptCallBackInf callBack) {
        SGWriteLogService.getInstance().writeLog("8、upgradeRole");

        SGDataCenter.getInstance().logRoleUpgrade(roleName, roleLevel);

        SGRoleParam roleParam = new SGRoleParam(roleName, roleLevel, desc, extendStr, callBack);
        act.runOnUiThread(new RoleUpgradeTask(this, act, roleParam));
    }

    public void upgradeRole(Activity act, Map roleMap, SGRoleOptCallBackInf callBack) {
        String serverId = "";
        String serverName = "";
        String roleId = "";
        String roleName = "";
        String roleLevel = "";
        String desc = "";
        String extendStr = "";

        if ((roleMap != null) && (roleMap.size() > 0)) {
            serverId = (String) roleMap.get("serverId");
            serverName = (String) roleMap.get("serverName");
            roleId = (String) roleMap.get("roleId");
            roleName = (String) roleMap.get("roleName");
            roleLevel = (String) roleMap.get("roleLevel");
            desc = (String) roleMap.get("desc");
            extendStr = (String) roleMap.get("extendStr");
        }

        String logStr = "{uid=" + SGVar.meUser.getUid() + ";serverId=" + serverId
                + ";serverName=" + serverName + ";roleId=" + roleId + ";roleName="
                + roleName + ";level=" + roleLevel + ";desc=" + desc + ";extendStr="
                + extendStr + "}";
        SGWriteLogService.getInstance().writeLog("8、upgradeRole:" + logStr);

        UpgradeRoleCtrl.getInstance().update(gameCode, serverId, serverName, roleId, roleName, roleLevel);

        SGDataCenter.getInstance().logRoleUpgrade(roleName, roleLevel);

        SGRoleParam roleParam = new SGRoleParam(roleName, roleLevel, desc, extendStr, callBack);
        act.runOnUiThread(new RoleUpgradeRetryTask(this, act, roleParam));
    }

    @Override
    public boolean userCenter(Activity act) {
        SGWriteLogService.getInstance().writeLog("18、userCenter");
        boolean hasUserCenter = false;
        if (userManager != null && userManager instanceof SGUserManagerInf) {

            act.runOnUiThread(new UserCenterTask(this, act));
            hasUserCenter = ((SGUserManagerInf) userManager).isHasUserCenter();
        }

        return hasUserCenter;
    }
}
