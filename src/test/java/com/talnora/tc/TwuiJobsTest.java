package com.talnora.tc;

import static com.bririrex.game.SGStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.EditText;

import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.tc.bean.EfunCustomerServiceBean;
import com.talnora.tc.entrance.EfunTwuiEntrance;
import com.talnora.tc.managers.ActivationHelper;
import com.talnora.tc.managers.DataHelper;
import com.talnora.tc.modules.activation.ActivationFragment;
import com.talnora.tc.modules.base.PageContainerActivity;
import com.talnora.tc.modules.cs.CustomerServiceActivity;
import com.talnora.tc.modules.home.HomeViewManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.EfunServer;
import standin.EfunTwServer;

/** The TW UI jobs (market HT), from the HT login implementation's start in the game's Activity. */
@RunWith(RobolectricTestRunner.class)
public class TwuiJobsTest {

    @Before
    public void servers() {
        TwUi.servers();
    }

    @Test
    public void startUpLoadsTheDynamicDomainsAndTheTwSwitches() throws Exception {
        TwUi.start();
        String site = "http://www.efun.example/" + EfunServer.GAME;
        assertEquals(Arrays.asList("mac", "fb", "google", "baha"), HomeViewManager.getLoginTypes(TwUi.game));
        assertEquals("1", DataHelper.get(TwUi.game, DataHelper.AUTO_LOGIN_POPUP));
        assertEquals(site + "/baha", DataHelper.get(TwUi.game, DataHelper.MANAGE_BAHA_WEBSITE));
        assertEquals(site + "/fb", DataHelper.get(TwUi.game, DataHelper.MANAGE_FACEBOOK_WEBSITE));
        assertEquals(site, DataHelper.get(TwUi.game, DataHelper.MANAGE_OFFICIAL_WEBSITE));
        assertEquals(site + "/notice", DataHelper.get(TwUi.game, DataHelper.ANNOUNCEMENT_URL));
        assertEquals(site + "/terms", DataHelper.get(TwUi.game, DataHelper.PROTOCOL_URL));
        // no pre-registration: activation status unknown, codes are random; the switch asks for no activation
        assertTrue(ActivationHelper.isRandomActivation(TwUi.game));
        assertFalse(ActivationHelper.needActivation(TwUi.game));
    }

    @Test
    public void activationComesBeforeLoginAndARandomCodeActivatesTheDevice() throws Exception {
        EfunServer.switches.put("login", EfunServer.switches.get("login").replace("\"userSwitchEnable\":\"0\"", "\"userSwitchEnable\":\"1\""));
        TwUi.start();
        TwUi.grantStorage();
        PageContainerActivity page = TwUi.login();
        Fragment activation = page.getFragmentManager().findFragmentByTag(ActivationFragment.FLAG);
        assertNotNull(activation);
        assertEquals(1, page.getFragmentManager().getBackStackEntryCount());

        TwUi.view(page, "activation_receive").performClick();
        String code = ((EditText) TwUi.view(page, "activation_code")).getText().toString();
        assertTrue(code, code.matches("\\d{10}"));
        TwUi.view(page, "activation_confirm").performClick();
        waitFor(() -> page.getFragmentManager().getBackStackEntryCount() == 0);
        assertFalse(ActivationHelper.needActivation(page));
        assertEquals(1, EfunTwServer.activated.size());
        // the login page is what is left
        assertNotNull(TwUi.view(page, "home_login_types").findViewWithTag("mac"));
    }

    @Test
    public void deviceLoginReachesTheGameAndIsKeptUntilLogout() throws Exception {
        TwUi.start();
        PageContainerActivity page = TwUi.login();
        TwUi.view(page, "home_login_types").findViewWithTag("mac").performClick();
        waitFor(() -> !TwUi.logins.isEmpty());
        LoginParameters login = TwUi.logins.get(0);
        assertEquals("1000", login.getCode());
        assertTrue(page.isFinishing());
        String uid = String.valueOf(login.getUserId());
        assertEquals(uid, EfunTwuiEntrance.getAccount(TwUi.game));
        assertEquals("mac", EfunTwuiEntrance.getLoginType(TwUi.game));
        assertEquals(String.valueOf(login.getTimestamp()), EfunTwuiEntrance.getLoginTimeStamp(TwUi.game));
        assertEquals(EfunServer.sign(uid, EfunTwuiEntrance.getLoginTimeStamp(TwUi.game)), EfunTwuiEntrance.getLoginSign(TwUi.game));

        AtomicBoolean loggedOut = new AtomicBoolean();
        TwUi.ht.logout(TwUi.game, new EfunLogoutEntity(() -> loggedOut.set(true)));
        assertTrue(loggedOut.get());
        assertEquals("", EfunTwuiEntrance.getAccount(TwUi.game));
        assertEquals("", EfunTwuiEntrance.getLoginSign(TwUi.game));
    }

    @Test
    public void aSignedInGuestBindsAnEfunAccountAndKeepsItsUserId() throws Exception {
        TwUi.start();
        TwUi.grantStorage();
        TwUi.view(TwUi.login(), "home_login_types").findViewWithTag("mac").performClick();
        waitFor(() -> !TwUi.logins.isEmpty());
        String uid = EfunTwuiEntrance.getAccount(TwUi.game);

        TwUi.ht.efunMemberCenter(TwUi.game, new EfunMemberCenterEntity(uid, "s1", "r1", "Hero", "12", "0", null));
        PageContainerActivity bind = TwUi.open(TwUi.game);
        TwUi.type(bind, "third_account", "Player_01");
        TwUi.type(bind, "third_password", "secret7");
        TwUi.view(bind, "third_confirm").performClick();
        waitFor(bind::isFinishing);
        assertEquals(uid, EfunTwuiEntrance.getAccount(TwUi.game));
        assertEquals("efun", EfunTwuiEntrance.getLoginType(TwUi.game));
        assertEquals(Long.valueOf(uid), EfunTwServer.accounts.get("player_01"));
        assertEquals("Player_01", DataHelper.get(bind, DataHelper.ACCOUNT));
        assertFalse(TwUi.prefs("Efun_twui.db").getAll().containsValue("secret7"));
        waitFor(() -> EfunServer.events.contains("event_logEvent deviceBind " + uid));
    }

    @Test
    public void customerServiceOpensWithTheRoleAndClosesOnBack() throws Exception {
        TwUi.start();
        EfunCustomerServiceBean bean = new EfunCustomerServiceBean();
        bean.setEfunUserId("100001");
        bean.setEfunRoleId("r1");
        bean.setEfunServerCode("s1");
        bean.setEfunRoleName("Hero");
        bean.setEfunViplvl("3");
        EfunTwuiEntrance.startCustomerService(TwUi.game, bean);
        CustomerServiceActivity cs = TwUi.open(TwUi.game);
        assertNotNull(TwUi.view(cs, "cs_frame_layout"));
        EfunCustomerServiceBean shown = cs.getCustomerServiceBean();
        assertEquals("100001", shown.getEfunUserId());
        assertEquals("r1", shown.getEfunRoleId());
        assertEquals("s1", shown.getEfunServerCode());
        TwUi.view(cs, "cs_back").performClick();
        assertTrue(cs.isFinishing());
    }
}
