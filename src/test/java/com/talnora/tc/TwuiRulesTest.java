package com.talnora.tc;

import static com.bririrex.game.SGStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talnora.core.http.HttpRequest;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.tc.entrance.EfunTwuiEntrance;
import com.talnora.tc.managers.ActivationHelper;
import com.talnora.tc.managers.DataHelper;
import com.talnora.tc.modules.base.PageContainerActivity;
import com.talnora.tc.modules.home.HomeViewManager;
import com.talnora.tc.util.ResourceUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import standin.EfunServer;
import standin.EfunTwServer;
import standin.StandInServer;
import tw.com.gamer.android.sdk.BahamutLogin;

/** The TW UI's rules: switch parsing, activation codes, login codes, bind input checks and domains. */
@RunWith(RobolectricTestRunner.class)
public class TwuiRulesTest {

    @Before
    public void servers() {
        TwUi.servers();
    }

    @Test
    public void switchesAreStoredInOrderAndMissingUrlsAreCleared() throws Exception {
        EfunServer.switches.put("login", "{\"userSwitchEnable\":\"0\",\"logintype\":[{\"logintype\":\"baha\",\"order\":\"3\"},"
                + "{\"logintype\":\"gg\",\"order\":\"1\"},{\"logintype\":\"efun\",\"order\":\"2\"}]}");
        EfunServer.switches.put("management", "{\"officialWebsite\":{\"url\":\"http://www.efun.example/tw\"}}");
        EfunServer.switches.remove("notice");
        EfunServer.switches.put("advertisingAudit", "{\"gameVersions\":\"1.0\"}");
        TwUi.start();
        assertEquals(Arrays.asList("google", "efun", "baha"), HomeViewManager.getLoginTypes(TwUi.game));
        assertEquals("http://www.efun.example/tw", DataHelper.get(TwUi.game, DataHelper.MANAGE_OFFICIAL_WEBSITE));
        assertEquals("", DataHelper.get(TwUi.game, DataHelper.MANAGE_BAHA_WEBSITE));
        assertEquals("", DataHelper.get(TwUi.game, DataHelper.ANNOUNCEMENT_URL));
        assertEquals("", DataHelper.get(TwUi.game, DataHelper.PROTOCOL_URL));
        // the login page offers the types it can sign in with, in the switch's order
        PageContainerActivity page = TwUi.login();
        assertTrue(TwUi.view(page, "home_login_types").findViewWithTag("google") != null);
        assertTrue(TwUi.view(page, "home_login_types").findViewWithTag("efun") == null);
    }

    @Test
    public void onlyAValidCodeOrAnActivatedDeviceLetsTheLoginGoOn() throws Exception {
        EfunServer.switches.put("login", EfunServer.switches.get("login").replace("\"userSwitchEnable\":\"0\"", "\"userSwitchEnable\":\"1\""));
        EfunTwServer.qxdlSwitch = true;
        TwUi.start();
        TwUi.grantStorage();
        // pre-registration: the pre-check found the device not activated; codes come from the pre-registration page
        waitFor(() -> !ActivationHelper.isRandomActivation(TwUi.game));
        PageContainerActivity page = TwUi.login();
        TwUi.view(page, "activation_receive").performClick();
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().endsWith("gameCode=" + EfunServer.GAME));

        TwUi.type(page, "activation_code", "0000000000");
        TwUi.view(page, "activation_confirm").performClick();
        waitFor(() -> "invalid activation code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, page.getFragmentManager().getBackStackEntryCount());
        assertTrue(ActivationHelper.needActivation(page));

        // the signature covers the code: the same signed request with another code is refused
        StandInServer.Request sent = StandInServer.get().requests.stream()
                .filter(r -> "0000000000".equals(r.param("activaTion"))).findFirst().get();
        Map<String, String> forged = new HashMap<>(sent.params);
        forged.put("activaTion", "PRE-0001");
        EfunTwServer.issuedCodes.add("PRE-0001");
        assertEquals("1002", new JSONObject(HttpRequest.post("http://" + sent.host + sent.path, forged)).getString("code"));

        TwUi.type(page, "activation_code", "PRE-0001");
        TwUi.view(page, "activation_confirm").performClick();
        waitFor(() -> page.getFragmentManager().getBackStackEntryCount() == 0);
        assertFalse(ActivationHelper.needActivation(page));

        // next start on a device that lost its local mark: the pre-check's 1006 spares the activation page
        TwUi.prefs("Efun_twui.db").edit().remove("activation_done").remove("activation_status").commit();
        TwUi.start();
        waitFor(() -> !ActivationHelper.needActivation(TwUi.game));
        assertTrue(TwUi.login().getFragmentManager().getBackStackEntryCount() == 0);
    }

    @Test
    public void thirdPartyLoginsRegisterThenLogInAndFailuresKeepThePage() throws Exception {
        TwUi.start();
        TwUi.view(TwUi.login(), "home_login_types").findViewWithTag("fb").performClick();
        waitFor(() -> TwUi.logins.size() == 1);
        TwUi.view(TwUi.login(), "home_login_types").findViewWithTag("fb").performClick();
        waitFor(() -> TwUi.logins.size() == 2);
        assertEquals("1000", TwUi.logins.get(0).getCode());
        assertEquals("1006", TwUi.logins.get(1).getCode());
        assertEquals(TwUi.logins.get(0).getUserId(), TwUi.logins.get(1).getUserId());
        assertEquals("fb", EfunTwuiEntrance.getLoginType(TwUi.game));

        TwUi.view(TwUi.login(), "home_login_types").findViewWithTag("google").performClick();
        waitFor(() -> TwUi.logins.size() == 3);
        assertNotEquals(TwUi.logins.get(0).getUserId(), TwUi.logins.get(2).getUserId());
        String googleUser = EfunTwuiEntrance.getAccount(TwUi.game);

        // the player cancels Baha's sign-in; the login server cannot be reached: the page stays, nothing is kept
        BahamutLogin.userCancels = true;
        PageContainerActivity page = TwUi.login();
        TwUi.view(page, "home_login_types").findViewWithTag("baha").performClick();
        waitFor(() -> "baha login cancelled".equals(ShadowToast.getTextOfLatestToast()));
        EfunServer.down.add("login-" + EfunServer.GAME + ".efun.example");
        EfunServer.down.add("login-" + EfunServer.GAME + "-spare.efun.example");
        TwUi.view(page, "home_login_types").findViewWithTag("mac").performClick();
        waitFor(() -> ResourceUtil.getString(page, "e_twui4_t_time_out").equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        assertEquals(3, TwUi.logins.size());
        assertEquals(googleUser, EfunTwuiEntrance.getAccount(TwUi.game));
    }

    @Test
    public void bindChecksItsInputAndUsesTheSpareLoginDomain() throws Exception {
        // no dynamic domains: the login domains are the game's resources login.efun.example / login-spare.efun.example
        EfunServer.down.add("dynamic.efun.example");
        EfunServer.down.add("dynamic-spare.efun.example");
        TwUi.start();
        TwUi.grantStorage();
        TwUi.view(TwUi.login(), "home_login_types").findViewWithTag("mac").performClick();
        waitFor(() -> !TwUi.logins.isEmpty());
        String uid = EfunTwuiEntrance.getAccount(TwUi.game);

        TwUi.ht.efunMemberCenter(TwUi.game, new EfunMemberCenterEntity(uid, "s1", "r1", "Hero", "12", "0", null));
        PageContainerActivity bind = TwUi.open(TwUi.game);
        String[][] mistakes = {{"abc12", "secret7", "e_twui4_t_account_format"}, {"efunPlayer", "secret7", "e_twui4_t_account_format2"},
                {"Player_01", "12345", "e_twui4_t_password_format"}};
        for (String[] mistake : mistakes) {
            TwUi.type(bind, "third_account", mistake[0]);
            TwUi.type(bind, "third_password", mistake[1]);
            TwUi.view(bind, "third_confirm").performClick();
            assertEquals(ResourceUtil.getString(bind, mistake[2]), ShadowToast.getTextOfLatestToast());
        }
        assertEquals(0, TwUi.requests("/user_bindThird.shtml"));

        EfunServer.down.add("login.efun.example");
        TwUi.type(bind, "third_account", "Player_01");
        TwUi.type(bind, "third_password", "secret7");
        TwUi.view(bind, "third_confirm").performClick();
        waitFor(bind::isFinishing);
        assertEquals("efun", EfunTwuiEntrance.getLoginType(TwUi.game));
        assertEquals(uid, EfunTwuiEntrance.getAccount(TwUi.game));
        assertTrue(StandInServer.get().requests.stream().anyMatch(r -> r.path.equals("/user_bindThird.shtml")
                && r.host.equals("login-spare.efun.example")));
    }
}
