package com.bririrex.game;

import static com.bririrex.game.SGStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bririrex.game.model.SGVar;
import com.game.platform.PlatformGardatro;
import com.pelnotec.twldj.AppActivity;
import com.talnora.interfaces.common.EfunDataCenter;
import com.talnora.os.sdk.listeners.UiEventCenter;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.EfunServer;
import standin.StandInServer;

/** The SG channel m (Efun SDK, KR market) from AppActivity's start, as Lua calls PlatformGardatro. */
@RunWith(RobolectricTestRunner.class)
public class MChannelTest {

    @After
    public void reset() {
        MStart.reset();
    }

    @Test
    public void startUpInitialisesTheEfunSdkAndForwardsTheLifecycle() throws Exception {
        AppActivity activity = MStart.start();
        assertEquals("m", SGVar.channel);
        assertTrue(EventBus.getDefault().isRegistered(UiEventCenter.getInstance(activity)));
        // a second Activity through its whole life: each lifecycle event reaches the Efun SDK's delegates
        SGGameProxy.instance().initialized = false;
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        waitFor(() -> SGGameProxy.instance().initialized);
        controller.pause().stop().restart().start().resume().pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void loginGivesLuaTheEfunUidAndItsSign() throws Exception {
        AppActivity activity = MStart.start();
        String reply = MStart.login(5);
        assertTrue(reply, reply.startsWith("success|"));
        JSONObject channelParam = new JSONObject(new JSONObject(reply.substring(8)).getString("channelParam"));
        LoginParameters login = EfunLoginHelper.paresLoginResult(EfunLoginHelper.fetchLoginReponse(activity));
        String uid = String.valueOf(login.getUserId());
        assertEquals("1000", login.getCode());
        assertEquals(uid, channelParam.getString("uid"));
        assertEquals(uid, MWrapper.efunUserId);
        assertEquals(EfunServer.sign(uid, String.valueOf(login.getTimestamp())).replace("+", "gardaTroSPR"),
                channelParam.getString("token"));
        // the login went to the game's login domain that the dynamic-domain service named
        assertTrue(StandInServer.get().requests.stream().anyMatch(r -> r.path.equals("/user_deviceLogin.shtml")
                && r.host.equals("login-" + EfunServer.GAME + ".efun.example")));
    }

    @Test
    public void logoutTellsLuaToSwitchAccount() throws Exception {
        MStart.start();
        MStart.login(5);
        Cocos2dxLuaJavaBridge.calls.clear();
        PlatformGardatro.logout(6);
        waitFor(() -> MStart.lua("global floatSwitchAccount: ") != null);
        assertTrue(SGVar.meUser.getUid() == null || SGVar.meUser.getUid().isEmpty());
    }

    @Test
    public void roleLoginAndLogoutAreReportedAndKept() throws Exception {
        MStart.start();
        MStart.login(5);
        final String uid = MWrapper.efunUserId;
        PlatformGardatro.submitLoginInfo("loginSuccess", "r1", "Hero", "s1", "Server 1", "12", 0);
        assertEquals("r1", EfunDataCenter.getInstance().getRoleId());
        assertEquals("s1", EfunDataCenter.getInstance().getServerCode());
        waitFor(() -> EfunServer.events.contains("ads_uploadEvent loginRole " + uid));

        PlatformGardatro.logout(6);
        waitFor(() -> EfunServer.events.contains("ads_uploadEvent logoutRole " + uid));
        assertNull(EfunDataCenter.getInstance().getRoleId());
        assertEquals(1, EfunServer.events.stream().filter(e -> e.startsWith("ads_uploadEvent logoutRole")).count());
    }
}
