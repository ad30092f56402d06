package com.meldaro.twplatform;

import static com.bririrex.game.SGStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meldaro.twplatform.entrance.PlatformManager;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import standin.TwPlatformServer;

/** The TW platform's rules (market HT), from EfunPlatformTW with a user signed in through the HT login. */
@RunWith(RobolectricTestRunner.class)
public class TwPlatformRulesTest {

    @Before
    public void start() throws Exception {
        TwPlatform.servers();
        TwPlatform.signIn();
    }

    private static void show(String roleId) {
        TwPlatform.platform.showPlatform(TwPlatform.game, new EfunPlatformEntity(TwPlatform.uid, "s1", roleId, "Hero", "12", "1"));
    }

    private static PlatformActivity openCs() throws Exception {
        TwPlatform.showPlatform("r1");
        TwPlatform.floatButton("cs");
        return TwPlatform.open(TwPlatform.game);
    }

    @Test
    public void theFloatNeedsCodeOneAndTheMemberInfoCode1000() throws Exception {
        TwPlatformServer.floatCode = "0";
        show("r1");
        waitFor(() -> TwPlatform.requests("/game_openFloatButton.shtml").size() == 1);
        TwPlatform.settle();
        assertTrue(TwPlatform.requests("/v2/member_getMemberInfo.shtml").isEmpty());
        assertNull(TwPlatform.floatingView());

        TwPlatformServer.floatCode = "1";
        TwPlatformServer.memberCode = "1001";
        show("r1");
        waitFor(() -> TwPlatform.requests("/v2/member_getMemberInfo.shtml").size() == 1);
        TwPlatform.settle();
        assertNull(TwPlatform.floatingView());
        assertTrue(TwPlatform.requests("/cdkg/get.shtml").isEmpty());
    }

    @Test
    public void answersToAnEarlierStartAreDropped() throws Exception {
        show("r1");
        Thread.sleep(5);
        TwPlatform.showPlatform("r2");
        waitFor(() -> TwPlatform.requests("/game_openFloatButton.shtml").size() == 2);
        TwPlatform.settle();
        assertEquals(2, TwPlatform.requests("/game_openFloatButton.shtml").size());
        assertEquals(1, TwPlatform.requests("/v2/member_getMemberInfo.shtml").size());
        assertEquals("r2", TwPlatform.requests("/v2/member_getMemberInfo.shtml").get(0).param("roleId"));
    }

    @Test
    public void onlineCustomerServiceOnlyForVipsWhenTheMenuAllowsIt() throws Exception {
        assertEquals(View.GONE, TwPlatform.view(openCs(), "cs_nav_online").getVisibility());

        // a VIP, but "3-3" is under review and the config shows nothing under review
        TwPlatformServer.vips.add(TwPlatform.uid);
        TwPlatformServer.menu = TwPlatformServer.menu.replace("cs/online\",\"vis\":true,\"process\":false", "cs/online\",\"vis\":true,\"process\":true");
        TwPlatform.newConfig();
        assertEquals(View.GONE, TwPlatform.view(openCs(), "cs_nav_online").getVisibility());

        TwPlatformServer.menu = TwPlatformServer.menu.replace("\"dVis\":false", "\"dVis\":true");
        TwPlatform.newConfig();
        assertEquals(View.VISIBLE, TwPlatform.view(openCs(), "cs_nav_online").getVisibility());
    }

    @Test
    public void anUnboundGuestIsKeptToTheMePage() throws Exception {
        TwPlatform.showPlatform("r1");
        TwPlatform.floatButton("person");
        PlatformActivity person = TwPlatform.open(TwPlatform.game);
        assertFalse(TwPlatform.view(person, "person_nav_giftcenter").isEnabled());
        assertFalse(TwPlatform.view(person, "person_nav_giftserial").isEnabled());
        assertFalse(TwPlatform.view(person, "person_nav_shop").isEnabled());
        assertFalse(TwPlatform.view(person, "person_nav_sysinfo").isEnabled());
        assertTrue(TwPlatform.view(person, "person_nav_person").isEnabled());
        assertTrue(TwPlatform.view(person, "person_nav_person").isSelected());
        String me = TwPlatform.text(TwPlatform.view(person, "base_sub_content"));
        assertTrue(me, me.startsWith(person.getString(R.string.m_twpf_person_mac_tips)));
    }

    @Test
    public void aMemberCentreMenuWithoutEntriesLeavesThePersonPageWithItsOwnTabOnly() throws Exception {
        TwPlatformServer.menu = TwPlatformServer.menu.replaceFirst("\\{\"id\":\"1\",.*?\\{\"id\":\"2\"",
                "{\"id\":\"1\",\"name\":\"會員中心\",\"url\":\"\"},{\"id\":\"2\"");
        TwPlatform.bind();
        TwPlatform.showPlatform("r1");
        TwPlatform.floatButton("person");
        PlatformActivity person = TwPlatform.open(TwPlatform.game);
        assertTrue(TwPlatform.view(person, "person_nav_person").isSelected());
        assertEquals(View.GONE, TwPlatform.view(person, "person_nav_shop").getVisibility());
        assertEquals(View.GONE, TwPlatform.view(person, "person_nav_giftcenter").getVisibility());
    }

    @Test
    public void theAskFormChecksRoleContentAndContactBeforeSending() throws Exception {
        PlatformActivity cs = openCs();
        TwPlatform.view(cs, "cs_nav_ask").performClick();
        waitFor(() -> "Ss1".equals(((TextView) TwPlatform.view(cs, "cs_ask_qs_server")).getText().toString()));
        TwPlatform.view(cs, "cs_ask_confirm_btn").performClick();
        assertEquals(cs.getString(R.string.m_twpf_cs_toast_empty_role), ShadowToast.getTextOfLatestToast());

        TwPlatformServer.addRole(TwPlatform.uid, "s1", "r1", "Hero");
        TwPlatform.view(cs, "cs_nav_ask").performClick();
        waitFor(() -> "Hero".equals(((TextView) TwPlatform.view(cs, "cs_ask_qs_role")).getText().toString()));
        EditText content = (EditText) TwPlatform.view(cs, "cs_ask_ed_content");
        EditText phone = (EditText) TwPlatform.view(cs, "cs_ask_ed_phone");
        EditText email = (EditText) TwPlatform.view(cs, "cs_ask_ed_email");
        String[][] cases = {
                {"   ", "", "", cs.getString(R.string.m_twpf_cs_toast_empty_content)},
                {"登入後畫面卡住", "", "", cs.getString(R.string.m_twpf_ask_tips_contact)},
                {"登入後畫面卡住", "12345", "", cs.getString(R.string.m_twpf_toast_error_phone_type)},
                {"登入後畫面卡住", "", "player@", cs.getString(R.string.m_twpf_email_error)},
        };
        for (String[] form : cases) {
            content.setText(form[0]);
            phone.setText(form[1]);
            email.setText(form[2]);
            TwPlatform.view(cs, "cs_ask_confirm_btn").performClick();
            assertEquals(form[0] + "/" + form[1] + "/" + form[2], form[3], ShadowToast.getTextOfLatestToast());
        }
        TwPlatform.settle();
        assertTrue(TwPlatform.requests("/cs_create.shtml").isEmpty());
    }

    @Test
    public void thePersonPageNeedsAStartedPlatformAndReportsItsClose() throws Exception {
        AtomicBoolean closed = new AtomicBoolean();
        PlatformManager.getInstance().startPersonPage(TwPlatform.game, () -> closed.set(true));
        assertEquals(TwPlatform.game.getString(R.string.m_twpf_floating_close), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(TwPlatform.game).getNextStartedActivity());

        TwPlatform.showPlatform("r1");
        PlatformManager.getInstance().startPersonPage(TwPlatform.game, () -> closed.set(true));
        Intent intent = shadowOf(TwPlatform.game).getNextStartedActivity();
        assertEquals("person", intent.getStringExtra("type"));
        Robolectric.buildActivity(PlatformActivity.class, intent).setup().pause().stop().destroy();
        assertTrue(closed.get());
    }
}
