package com.bririrex.game;

import static com.bririrex.game.SGStart.exits;
import static com.bririrex.game.SGStart.start;
import static com.bririrex.game.SGStart.startAndInit;
import static com.bririrex.game.SGStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.bririrex.game.model.SGResult;
import com.bririrex.game.model.SGVar;
import com.bririrex.sdk.model.DCBean;
import com.bririrex.sdk.storage.CreateRoleTable;
import com.bririrex.sdk.storage.SGDBDataCenter;
import com.bririrex.sdk.storage.SGDBHelper;
import com.bririrex.sdk.storage.SGDataCenter;
import com.game.platform.PlatformGardatro;
import com.gardatro.sdk.model.GardaTroPayInfo;
import com.pelnotec.twldj.AppActivity;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.SGServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SGRulesTest {

    @Before
    public void servers() {
        SGStart.servers();
    }

    private static long requests(String path) {
        return StandInServer.get().requests.stream().filter(r -> r.path.equals(path)).count();
    }

    @Test
    public void handshakeIsTriedThreeTimesThreeSecondsApart() throws Exception {
        long before = requests("/api/platformKey");
        SGServer.platformKeyFailures = 2;
        startAndInit();
        assertEquals(3, requests("/api/platformKey") - before);
    }

    @Test
    public void loginIsRefusedWhenTheHandshakeNeverSucceeds() throws Exception {
        long before = requests("/api/platformKey");
        SGServer.platformKeyFailures = 3;
        AppActivity activity = start();
        waitFor(() -> requests("/api/platformKey") - before == 3 && SGGameProxy.instance().counter == 0);
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(3, requests("/api/platformKey") - before);
        assertFalse(SGGameProxy.instance().initialized);
        assertFalse(ShadowLog.getLogsForTag("JNI_GameSdk").stream().anyMatch(l -> l.msg.equals("初始化成功")));

        PlatformGardatro.login(1);
        ShadowLooper.idleMainLooper();
        assertEquals("Please wait for the initialization to complete", ShadowToast.getTextOfLatestToast());
        assertTrue(Cocos2dxLuaJavaBridge.calls.isEmpty());
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void payIsRefusedWithoutUidOrServerId() throws Exception {
        AppActivity activity = startAndInit();
        long before = requests("/Getorder/getOrder");
        PlatformGardatro.submitLoginInfo("loginSuccess", "r1", "勇者", "s1", "一区", "10", 0);
        PlatformGardatro.pay(5, "game-order-5", "gem60", 600, "60钻石");
        ShadowLooper.idleMainLooper();
        assertEquals("No user ID or server ID is configured", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        PlatformGardatro.loginSetSdkUid("u2001");
        SGVar.serverId = "";
        PlatformGardatro.pay(5, "game-order-5", "gem60", 600, "60钻石");
        ShadowLooper.idleMainLooper();
        assertEquals("No user ID or server ID is configured", ShadowToast.getTextOfLatestToast());
        assertEquals(before, requests("/Getorder/getOrder"));
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void aRefusedOrderFailsThePayAndRunsNoCharger() throws Exception {
        AppActivity activity = startAndInit();
        PlatformGardatro.loginSetSdkUid("u2002");
        PlatformGardatro.submitLoginInfo("loginSuccess", "r1", "勇者", "s1", "一区", "10", 0);
        // signed with another key than the server's: the server refuses the order
        SGVar.signKey = "not-the-game-key";
        SGResult[] paid = new SGResult[1];
        SGGameProxy.instance().payFixed(activity, "60钻石", "gem60", 600, 1, "game-order-6", result -> paid[0] = result);
        waitFor(() -> paid[0] != null);
        assertEquals(-991018, paid[0].getCode());
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertTrue(SGServer.orders.isEmpty());
    }

    @Test
    public void theServerSwitchesTencentPayToTheRebatedGardaTroPayPage() throws Exception {
        AppActivity activity = startAndInit();
        PlatformGardatro.loginSetSdkUid("u2003");
        PlatformGardatro.submitLoginInfo("loginSuccess", "r1", "勇者", "s1", "一区", "10", 0);
        SGVar.channel = "tencent";
        SGServer.payMethod = "1001";
        SGServer.scale = 90;
        PlatformGardatro.pay(6, "game-order-6", "gem60", 600, "60钻石");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("tencent", page.getStringExtra("payChannel"));
        assertEquals(90, page.getIntExtra("rebate", 0));
        assertEquals(600, ((GardaTroPayInfo) page.getSerializableExtra("info")).getMoney());

        // not switched: the normal GardaTro pay page
        SGServer.payMethod = "1000";
        PlatformGardatro.pay(6, "game-order-6b", "gem60", 600, "60钻石");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertFalse(shadowOf(activity).getNextStartedActivity().hasExtra("payChannel"));
    }

    @Test
    public void theForcedUpdateDialogCannotBeCancelledAndCloseExits() throws Exception {
        SGServer.latestVersion = "2.0.0";
        start();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertTrue(exits(() -> {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            ShadowLooper.idleMainLooper();
        }));
    }

    @Test
    public void aRoleTheServerMissedIsKeptAndSentAtTheNextLogin() throws Exception {
        startAndInit();
        PlatformGardatro.loginSetSdkUid("u2004");
        SGServer.roleServerDown = true;
        PlatformGardatro.submitLoginInfo("createRole", "r7", "刺客", "s1", "一区", "1", 1700000001);
        waitFor(() -> CreateRoleTable.selectCount("r7"));

        SGServer.roleServerDown = false;
        PlatformGardatro.logout(1);
        PlatformGardatro.loginSetSdkUid("u2004");
        waitFor(() -> SGServer.createdRoles.stream().anyMatch(r -> r.optString("roleId").equals("r7")));
        waitFor(() -> !CreateRoleTable.selectCount("r7"));
    }

    @Test
    public void eventLogRowsAreDeletedOnlyWhenTheServerAnswers1000() throws Exception {
        SGServer.logErrno = 1500;
        AppActivity activity = startAndInit();
        SGDBHelper db = new SGDBHelper(activity);
        waitFor(() -> Arrays.stream(SGDBDataCenter.queryRecent(db, 50)).anyMatch(b -> b.getInfo().startsWith("func=logActive&")));
        long before = requests("/log/log");
        SGDataCenter.getInstance().startPost();
        waitFor(() -> requests("/log/log") > before);
        Thread.sleep(500); // the client handles the answer
        assertTrue(Arrays.stream(SGDBDataCenter.queryRecent(db, 50)).anyMatch(b -> b.getInfo().startsWith("func=logActive&")));

        SGServer.logErrno = 1000;
        SGDataCenter.getInstance().startPost();
        waitFor(() -> SGServer.logRows.stream().anyMatch(r -> r.startsWith("func=logActive&")));
        waitFor(() -> SGDBDataCenter.queryRecent(db, 50).length == 0);
    }

    @Test
    public void theHeartbeatReconnectsWhenTheServerAnswers2001() throws Exception {
        startAndInit();
        SGServer.heartbeat().reconnectAfter = 1;
        PlatformGardatro.loginSetSdkUid("u2005");
        waitFor(() -> SGServer.heartbeat().logins.stream().filter(u -> u.equals("u2005")).count() == 2);
        PlatformGardatro.logout(1);
    }
}
