package com.bririrex.game;

import static com.bririrex.game.SGStart.exits;
import static com.bririrex.game.SGStart.start;
import static com.bririrex.game.SGStart.startAndInit;
import static com.bririrex.game.SGStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririrex.sdk.utils.SGUtils;
import android.os.Bundle;
import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.model.SGResult;
import com.bririrex.game.model.SGVar;
import com.bririrex.game.model.UpdateInfo;
import com.bririrex.sdk.net.SocketManager;
import com.bririrex.sdk.storage.RoleLevelTable;
import com.bririrex.sdk.storage.SGDataCenter;
import com.bririrex.sdk.utils.SGDeviceUtils;
import com.game.platform.PlatformGardatro;
import com.gardatro.sdk.GardaTro;
import com.gardatro.sdk.dialog.LoginDialog;
import com.gardatro.sdk.model.GardaTroPayInfo;
import com.gardatro.sdk.model.SdkConfig;
import com.gardatro.sdk.util.CommonUtils;
import com.gardatro.sdk.view.activity.GardaTroPayActivity;
import com.ipaynow.plugin.api.IpaynowPlugin;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import static org.junit.Assert.assertNull;
import com.pelnotec.twldj.AppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.GardaTroServer;
import standin.SGServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SGJobsTest {

    @Before
    public void servers() {
        SGStart.servers();
    }

    @Test
    public void initHandshakeGivesTheGameTheServer() throws Exception {
        startAndInit();
        waitFor(() -> ShadowLog.getLogsForTag("JNI_GameSdk").stream().anyMatch(l -> l.msg.equals("初始化成功")));
        assertEquals("twldj_gardatro", SGGameProxy.instance().gameCode);
        StandInServer.Request handshake = StandInServer.get().requests.stream()
                .filter(r -> r.path.equals("/api/platformKey")).reduce((a, b) -> b).get();
        assertTrue(handshake.param("data").contains(SGUtils.md5("gardatro")));
    }

    @Test
    public void forcedUpdateDownloadsTheApkAndInstallsItThroughContentUri() throws Exception {
        SGServer.latestVersion = "2.0.0";
        AppActivity activity = start();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update", shadowOf(dialog).getTitle());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(exits(() -> waitFor(() -> false)));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        // the installer reads the downloaded file through the app's own provider
        assertEquals(ApkFileProvider.class.getName(),
                activity.getPackageManager().resolveContentProvider(install.getData().getAuthority(), 0).name);
        File apk = new File(SGGameProxyCommon.getDownloadDir(activity), install.getData().getLastPathSegment());
        assertEquals("file /apk/twldj_2.0.0.apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void noticeAtStartShowsTheNoticeDialog() throws Exception {
        SGServer.at = "{\"type\":\"notice\",\"notice\":{\"title\":\"维护公告\",\"content\":\"今晚维护\",\"btnMsg\":\"知道了\","
                + "\"downloadUrl\":\"\",\"type\":0,\"isClose\":true}}";
        start();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("维护公告", textOf(notice, 0));
        assertEquals("今晚维护", textOf(notice, 1));
        Button ok = (Button) findText(notice, "知道了");
        ok.performClick();
        assertFalse(notice.isShowing());
    }

    @Test
    public void adAtStartDownloadsTheRecommendedGamesAndInstallsThemThroughContentUri() throws Exception {
        SGServer.at = "{\"type\":\"ad\",\"ad\":{\"imageUrl\":\"http://cdn.gamesdk.example/img/ad.png\","
                + "\"downloadUrl\":[\"http://cdn.gamesdk.example/apk/a.apk\",\"http://cdn.gamesdk.example/apk/b.apk\"]}}";
        AppActivity activity = start();
        File image = new File(SGGameProxyCommon.getDownloadDir(activity) + "/bririrex/ad.png");
        waitFor(() -> image.exists() && ShadowDialog.getLatestDialog() != null);
        Dialog ad = ShadowDialog.getLatestDialog();
        ImageView extension = ad.findViewById(activity.getResources().getIdentifier("ly_user_center_extension", "id", activity.getPackageName()));
        extension.performClick();
        assertFalse(ad.isShowing());

        DownloadManager dm = (DownloadManager) activity.getSystemService(AppActivity.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDm = shadowOf(dm);
        assertEquals(2, shadowDm.getRequestCount());
        long first = -1;
        for (long id = 0; id < 100 && first < 0; id++) {
            if (shadowDm.getRequest(id) != null && shadowOf(shadowDm.getRequest(id)).getUri().toString().endsWith("/a.apk")) {
                first = id;
            }
        }
        shadowOf(shadowDm.getRequest(first)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, first));
        waitFor(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.parse("content://downloads/all_downloads/" + first), install.getData());
    }

    @Test
    public void loginThroughTheGardaTroDialogReachesLuaWithTheTokenAndShowsTheFloatMenu() throws Exception {
        AppActivity activity = startAndInit();
        ShadowSettings.setCanDrawOverlays(true);
        loginThroughGardaTro(9, "gamer01");
        String call = Cocos2dxLuaJavaBridge.calls.get(0);
        assertTrue(call, call.startsWith("function 9: success|"));
        JSONObject login = new JSONObject(call.substring("function 9: success|".length()));
        assertEquals("gardatro", login.getString("platform"));
        assertEquals("twldj", login.getString("game"));
        // the token the GardaTro server gave at login goes on to the game server
        String token = new JSONObject(login.getString("channelParam")).getString("token");
        assertFalse(token.isEmpty());
        assertEquals(token, SdkConfig.userInfo.getToken());
        assertEquals(SGDeviceUtils.getOpenUDID(activity), login.getString("deviceId"));
        assertTrue(SdkConfig.floatServiceStarted);
    }

    @Test
    public void loginSetSdkUidCachesThePlatformUidAndStartsTheHeartbeat() throws Exception {
        AppActivity activity = startAndInit();
        PlatformGardatro.loginSetSdkUid("u1001");
        String pid = SGUtils.md5("twldjgardatrou1001").substring(0, 16);
        // the GardaTro guest-id picker reads this cache
        waitFor(() -> CommonUtils.readCachedCids(activity) != null
                && CommonUtils.readCachedCids(activity).contains(SGUtils.md5(pid + "_gardatro")));
        waitFor(() -> SGServer.heartbeat().beats.contains("beat:u1001"));
        assertTrue(SGServer.heartbeat().logins.contains("u1001"));
    }

    @Test
    public void logoutAndSwitchAccountTellLuaAndStopTheHeartbeat() throws Exception {
        startAndInit();
        PlatformGardatro.loginSetSdkUid("u1002");
        waitFor(() -> SGServer.heartbeat().logins.contains("u1002"));
        PlatformGardatro.logout(3);
        waitFor(() -> Cocos2dxLuaJavaBridge.calls.contains("global floatSwitchAccount: "));
        assertEquals("", SGVar.meUser.getUid());
        assertNull(SocketManager.getInstance().getSocketThread());

        Cocos2dxLuaJavaBridge.calls.clear();
        PlatformGardatro.switchAccount(4);
        waitFor(() -> Cocos2dxLuaJavaBridge.calls.contains("global floatSwitchAccount: "));
    }

    @Test
    public void payGoesFromTheSGOrderThroughTheGardaTroPayPageToLua() throws Exception {
        AppActivity activity = startAndInit();
        GardaTroServer.User user = loginThroughGardaTro(6, "payer01");
        // the pay page's check lets a verified adult pay
        user.realName = "张三";
        user.cardNum = "110101199003071234";
        PlatformGardatro.loginSetSdkUid("u1003");
        PlatformGardatro.submitLoginInfo("loginSuccess", "r1", "勇者", "s1", "一区", "10", 0);
        PlatformGardatro.pay(7, "game-order-7", "gem60", 600, "60钻石");
        GardaTroPayActivity page = payPage(activity);
        GardaTroPayInfo info = (GardaTroPayInfo) page.getIntent().getSerializableExtra("info");
        JSONObject order = SGServer.orders.get(0);
        assertEquals(order.getString("orderid"), info.getOrderId());
        assertEquals("600", order.getString("amount"));
        assertEquals("s1", order.getString("zone"));
        assertEquals("game-order-7", order.getString("payExt"));
        assertEquals("gem60", order.getString("goodsId"));
        assertEquals(600, info.getMoney());
        assertEquals("http://cn.gamesdk.example/CallBack/index/gardatro/twldj", info.getCallbackUrl());

        // WeChat through ipaynow: the payment app says done, the GardaTro server has the SG order paid
        IpaynowPlugin.paid = true;
        GardaTroServer.markPaid(info.getOrderId());
        try {
            channels(page).performItemClick(null, 0, 0);
            waitFor(() -> Cocos2dxLuaJavaBridge.calls.contains("function 7: success"));
        } finally {
            IpaynowPlugin.paid = false;
        }
        assertTrue(page.isFinishing());
        StandInServer.Request created = StandInServer.get().requests.stream()
                .filter(r -> r.path.equals("/pay/createOrder")).reduce((x, y) -> y).get();
        assertEquals(info.getOrderId(), created.param("orderId"));
        assertEquals("600", created.param("amount"));
        assertEquals("gem60", created.param("goodsId"));
        assertEquals("60钻石", created.param("goodsName"));

        // Alipay, cancelled in the payment app
        PlatformGardatro.pay(8, "game-order-8", "gem60", 600, "60钻石");
        channels(payPage(activity)).performItemClick(null, 2, 2);
        waitFor(() -> Cocos2dxLuaJavaBridge.calls.contains("function 8: fail"));
    }

    @Test
    public void exitAsksThenExits() throws Exception {
        AppActivity activity = startAndInit();
        PlatformGardatro.exitGame(2, "r1", "勇者", "s1", "一区", "10");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出游戏", shadowOf(confirm).getTitle());
        assertEquals("确定退出游戏吗？", shadowOf(confirm).getMessage());
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(confirm.isShowing());
        assertFalse(activity.isFinishing());

        PlatformGardatro.exitGame(2, "r1", "勇者", "s1", "一区", "10");
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exits(() -> {
            again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        }));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void roleLoginSetsTheServerAndUploadsTheDeviceInfoWhenAllowed() throws Exception {
        AppActivity activity = startAndInit();
        PlatformGardatro.loginSetSdkUid("u1004");
        PlatformGardatro.submitLoginInfo("loginSuccess", "r1", "勇者", "s1", "一区", "10", 0);
        assertEquals("s1", SGVar.serverId);
        assertEquals("一区", SGVar.serverName);
        waitFor(() -> !SGServer.deviceInfos.isEmpty());
        JSONObject device = SGServer.deviceInfos.get(0);
        assertEquals(SGDeviceUtils.getOpenUDID(activity), device.getString("deviceId"));
        assertEquals("twldj", device.getString("game"));
        waitFor(() -> ShadowLog.getLogsForTag("JNI_GameSdk").stream().anyMatch(l -> l.msg.equals("数据上报成功")));
    }

    @Test
    public void createRoleReportsTheRoleToTheRoleServer() throws Exception {
        startAndInit();
        PlatformGardatro.loginSetSdkUid("u1005");
        PlatformGardatro.submitLoginInfo("createRole", "r5", "法师", "s2", "二区", "1", 1700000000);
        waitFor(() -> !SGServer.createdRoles.isEmpty());
        JSONObject role = SGServer.createdRoles.get(0);
        assertEquals("u1005", role.getString("uid"));
        assertEquals("r5", role.getString("roleId"));
        assertEquals("twldj_gardatro", role.getString("region"));
        assertEquals("1700000000", role.getString("createTime"));
        // the channel's answer logs the role in
        assertEquals("s2", SGVar.serverId);
    }

    @Test
    public void levelUpIsUploadedByTheRoleLevelQueue() throws Exception {
        startAndInit();
        PlatformGardatro.loginSetSdkUid("u1006");
        PlatformGardatro.submitLoginInfo("levelUp", "r6", "战士", "s3", "三区", "12", 0);
        // the queue uploads 10 s after the uid is set, then every minute
        waitFor(() -> SGServer.roleLevels.stream().anyMatch(r -> r.optString("roleId").equals("r6")));
        JSONObject level = SGServer.roleLevels.stream().filter(r -> r.optString("roleId").equals("r6")).findFirst().get();
        assertEquals("12", level.getString("roleLevel"));
        assertEquals("s3", level.getString("serverId"));
        waitFor(() -> RoleLevelTable.query("r6") == null);
    }

    @Test
    public void finishGuideEventGoesToTheChannel() throws Exception {
        startAndInit();
        PlatformGardatro.submitLoginInfo("finishguide", "r1", "勇者", "s1", "一区", "10", 0);
        ShadowLooper.idleMainLooper();
        assertEquals("部落功能已接入", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eventLogIsUploadedInBatches() throws Exception {
        startAndInit();
        PlatformGardatro.submitLoginInfo("loginSuccess", "r1", "勇者", "s1", "一区", "10", 0);
        SGDataCenter.getInstance().startPost();
        waitFor(() -> SGServer.logRows.stream().anyMatch(r -> r.startsWith("func=initServer&")));
        String row = SGServer.logRows.stream().filter(r -> r.startsWith("func=initServer&")).findFirst().get();
        assertTrue(row, row.contains("&game=twldj&serverId=s1&"));
        assertTrue(row, row.contains("&roleId=r1&"));
    }

    @Test
    public void publicCallsOfTheProxyDoWhatTheirCodeSays() throws Exception {
        AppActivity activity = startAndInit();
        SGGameProxy proxy = SGGameProxy.instance();
        UpdateInfo[] update = new UpdateInfo[1];
        proxy.checkVersionUpdate(activity, info -> update[0] = info);
        assertFalse(update[0].isUpdate());

        SGResult[] server = new SGResult[1];
        proxy.initServer(activity, "s9", new SGCommonResult() {
            @Override
            public void onComplete(SGResult result, Bundle results) {
                server[0] = result;
            }
        });
        assertTrue(server[0].isOK());
        assertEquals("s9", SGVar.serverId);

        proxy.setUserRoleId("r9");
        proxy.setUserRoleName("牧师");
        proxy.setUserRoleLevel("9");
        assertEquals("r9", proxy.getUser().getRoleGameUid());
        assertFalse(proxy.has3rdExitView(activity));
        assertFalse(proxy.userCenter(activity));

        // the GARDATRO charger has no unfixed pay: the order is made, then the channel answers "unknown"
        proxy.setUid("u1009");
        SGResult[] unfixed = new SGResult[1];
        proxy.payUnFixed(activity, "gem", "钻石", 0, 1, "ext-9", result -> unfixed[0] = result);
        waitFor(() -> unfixed[0] != null);
        assertEquals(-990000, unfixed[0].getCode());
        assertEquals("0", SGServer.orders.get(0).getString("amount"));

        // changing the account logs out (Lua is told) and opens the channel's login
        proxy.changeAccount(activity, null);
        waitFor(() -> Cocos2dxLuaJavaBridge.calls.contains("global floatSwitchAccount: "));
    }

    /** A GardaTro account logs in through the login dialog that PlatformGardatro.login opens; Lua is told. */
    private static GardaTroServer.User loginThroughGardaTro(int luaFunc, String name) throws Exception {
        GardaTroServer.User user = GardaTroServer.addUser(name, "secret1");
        PlatformGardatro.login(luaFunc);
        LoginDialog dialog = GardaTro.dialog(LoginDialog.class);
        GardaTro.type(dialog, "et_account", name);
        GardaTro.type(dialog, "et_pwd", "secret1");
        GardaTro.click(dialog, "btn_into_game");
        waitFor(() -> Cocos2dxLuaJavaBridge.calls.stream().anyMatch(c -> c.startsWith("function " + luaFunc + ": ")));
        return user;
    }

    /** The GardaTro pay page the game Activity started, waiting for its channel list from the server. */
    private static GardaTroPayActivity payPage(AppActivity activity) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GardaTroPayActivity.class.getName(), started.getComponent().getClassName());
        GardaTroPayActivity page = Robolectric.buildActivity(GardaTroPayActivity.class, started).setup().get();
        waitFor(() -> channels(page).getAdapter() != null);
        return page;
    }

    private static GridView channels(GardaTroPayActivity page) {
        return (GridView) page.findViewById(GardaTro.id("ly_pay_cp_list"));
    }

    private static String textOf(Dialog dialog, int index) {
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) root.getChildAt(index)).getText().toString();
    }

    private static android.view.View findText(Dialog dialog, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<android.view.View>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }
}
