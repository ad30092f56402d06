package com.talnora.interfaces.feature.track.util;

import static com.bririrex.game.SGStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.appsflyer.AppsFlyerLib;
import com.talnora.interfaces.common.EfunDataCenter;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.EfunServer;
import standin.StandInServer;

/** The tracking fan-out's rules: the channel mask, and a role event is not reported twice in a row. */
@RunWith(RobolectricTestRunner.class)
public class EfunEventMgrTest {

    private Activity activity;

    @Before
    public void setUp() {
        EfunServer.install(StandInServer.get().useAsHttpProxy());
        AppsFlyerLib.getInstance().events.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void eachChannelBitSendsToItsChannelOnly() throws Exception {
        EfunSDK.getInstance().efunTrackEvent(activity, event("effort_4184", 8));
        EfunSDK.getInstance().efunTrackEvent(activity, event("effort_8366", 64));
        waitFor(() -> EfunServer.events.contains("ads_uploadEvent effort_8366 100001"));
        // bit 8 alone: AppsFlyer only; bit 64 alone: the Efun ads upload only
        assertEquals(1, AppsFlyerLib.getInstance().events.stream().filter("effort_4184"::equals).count());
        assertFalse(AppsFlyerLib.getInstance().events.contains("effort_8366"));
        assertFalse(EfunServer.events.contains("ads_uploadEvent effort_4184 100001"));
    }

    @Test
    public void aRoleEventRightAfterTheSameOneIsDropped() throws Exception {
        EfunDataCenter.getInstance().setRoleInfo("100001", "s1", "Server 1", "r1", "Hero", "12");
        EfunEventMgr.roleEvent(activity, false);
        EfunDataCenter.getInstance().setRoleInfo("100001", "s1", "Server 1", "r1", "Hero", "12");
        EfunEventMgr.roleEvent(activity, true);
        EfunEventMgr.roleEvent(activity, true);
        // the game's own "loginRole" right after: EfunTrack still uploads it to the event server, the fan-out drops it
        EfunSDK.getInstance().efunTrackEvent(activity, event("loginRole", 126));
        waitFor(() -> EfunServer.events.contains("event_logEvent loginRole 100001"));
        EfunSDK.getInstance().efunTrackEvent(activity, event("effort_12705", 126));
        waitFor(() -> EfunServer.events.contains("ads_uploadEvent effort_12705 100001"));
        assertEquals(1, EfunServer.events.stream().filter("ads_uploadEvent loginRole 100001"::equals).count());
        assertEquals(1, AppsFlyerLib.getInstance().events.stream().filter("loginRole"::equals).count());
        assertTrue(AppsFlyerLib.getInstance().events.contains("effort_12705"));
    }

    private static EfunTrackingEventEntity event(String name, int channels) {
        return new EfunTrackingEventEntity.TrackingEventBuilder(name).setTrackingChannel(channels).setUserId("100001")
                .setRoleInfo("r1", "Hero", "12").setServerInfo("s1", "Server 1").build();
    }
}
