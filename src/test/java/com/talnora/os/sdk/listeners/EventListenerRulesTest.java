package com.talnora.os.sdk.listeners;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.appsflyer.AppsFlyerLib;
import com.talnora.ads.appsflyer.AFSharedPreferencesUtil;
import com.talnora.ads.appsflyer.AFUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The GB login's marketing events: a registration is sent once per login type, next-day login only 24-48 h after the first. */
@RunWith(RobolectricTestRunner.class)
public class EventListenerRulesTest {

    private static final long HOUR = 60 * 60 * 1000L;

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        AppsFlyerLib.getInstance().events.clear();
        // the ads records' singleton keeps the preferences of the test before
        Field records = AFSharedPreferencesUtil.class.getDeclaredField("instance");
        records.setAccessible(true);
        records.set(null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aRegistrationIsSentOncePerLoginType() {
        GBEventListener listener = new GBEventListener();
        listener.registerEvent(activity, 1);
        listener.registerEvent(activity, 1);
        assertEquals(1, count("registration"));
        listener.registerEvent(activity, 3);
        assertEquals(2, count("registration"));
    }

    @Test
    public void nextDayLoginIsSentOnceInsideTheSecondDay() {
        GBEventListener listener = new GBEventListener();
        listener.loginEvent(activity, 1);
        AFUtil.setNextDayLoginTime(activity, System.currentTimeMillis() - 23 * HOUR);
        listener.loginEvent(activity, 1);
        AFUtil.setNextDayLoginTime(activity, System.currentTimeMillis() - 49 * HOUR);
        listener.loginEvent(activity, 1);
        assertEquals(0, count("next_day_login"));
        AFUtil.setNextDayLoginTime(activity, System.currentTimeMillis() - 25 * HOUR);
        listener.loginEvent(activity, 1);
        listener.loginEvent(activity, 1);
        assertEquals(1, count("next_day_login"));
    }

    private static long count(String event) {
        return AppsFlyerLib.getInstance().events.stream().filter(event::equals).count();
    }
}
