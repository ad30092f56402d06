package cn.sybeno.trackingcode.android;

import static com.bririrex.game.SGStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.bririrex.game.MStart;
import com.pelnotec.twldj.AppActivity;
import com.talnora.ads.sybeno.SybeNoUtil;
import com.talnora.interfaces.feature.pay.impl.EfunPayThPlusTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer;
import standin.SybeNoServer;

/**
 * SybeNo tracking started as EfunTrack starts it (SybeNoUtil), after the game's start on channel m. Robolectric's
 * WebView loads nothing: the test reads the stand-in's page for each request SybeNoWebView loads and makes its call.
 */
@RunWith(RobolectricTestRunner.class)
public class SybeNoTrackingTest {
    private final Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();
    private AppActivity activity;
    private SybeNoLogic logic;
    private String played;

    @Before
    public void start() throws Exception {
        activity = MStart.start();
        SybeNoServer.install(StandInServer.get());
        // a device without Google Play services: no advertising id
        shadowOf(activity.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        restart();
    }

    @After
    public void end() throws Exception {
        // a purchase before the login, without a user name: the server answers 400, which ends the send loop
        if (sending()) {
            SybeNoUtil.getInstance().paymentEvent(activity, null, "gem60", 0.99);
            while (sending()) {
                play();
            }
        }
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        MStart.reset();
    }

    /** the tracking state of a new process */
    private void restart() throws Exception {
        logic = new SybeNoLogic();
        Field field = SybeNoTrackingCode.class.getDeclaredField("mLogic");
        field.setAccessible(true);
        field.set(field(SybeNoTrackingCode.class, "sTrackingCode"), logic);
    }

    private static Object field(Object owner, String name) throws Exception {
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner instanceof Class ? null : owner);
    }

    private boolean sending() throws Exception {
        Thread thread = (Thread) field(logic, "mThread");
        return thread != null && thread.isAlive();
    }

    private WebView web() throws Exception {
        return (WebView) field(logic, "mWebView");
    }

    /** what the test loads once it has taken a request, so that the same request again shows as a new one */
    private static final String TAKEN = "about:blank";

    /** the next request that SybeNoWebView loads: its page's call SybeNo.trackingCallback(status, sid, expired); the status */
    private int play() throws Exception {
        waitFor(() -> web() != null && !TAKEN.equals(shadowOf(web()).getLastLoadedUrl()));
        played = shadowOf(web()).getLastLoadedUrl();
        web().loadUrl(TAKEN);
        Matcher call = Pattern.compile("SybeNo\\.trackingCallback\\((\\d+), (?:null|\"([^\"]*)\"), (\\d+)\\)")
                .matcher(EfunPayThPlusTest.get(played));
        assertTrue(call.find());
        Object bridge = shadowOf(web()).getJavascriptInterface("SybeNo");
        Method method = bridge.getClass().getMethod("trackingCallback", int.class, String.class, int.class);
        method.setAccessible(true);
        method.invoke(bridge, Integer.valueOf(call.group(1)), call.group(2), Integer.valueOf(call.group(3)));
        return Integer.parseInt(call.group(1));
    }

    @Test
    public void launchEventsPurchaseAndPauseReachTheTrackingServer() throws Exception {
        SybeNoUtil.getInstance().onCreate(activity, false);
        SybeNoUtil.getInstance().onResume(activity);
        assertEquals(200, play());
        assertTrue(played, played.startsWith("http://track.sybeno.example/sdk/track?cid=" + SybeNoServer.CID
                + "&hid=twldjMarketChannel&sid=&"));
        JSONObject launch = SybeNoServer.messages.get(0);
        assertEquals("la", launch.getString("t"));
        assertEquals(".AppActivity", launch.getString("awn"));
        assertEquals(1, launch.getInt("aas"));

        // EfunEventMgr's event (tracking channel 32) and EfunPayUtil's purchase, in the session the launch opened
        SybeNoUtil.getInstance().trackEvent(activity, "user", "createdRole");
        SybeNoUtil.getInstance().paymentEvent(activity, "u1001", "gem60", 0.99);
        while (SybeNoServer.messages.size() < 3) {
            assertEquals(200, play());
        }
        JSONObject event = SybeNoServer.messages.get(1);
        assertEquals("user", event.getString("cat"));
        assertEquals("createdRole", event.getString("act"));
        assertTrue(event.getString("sid").startsWith("sn-"));
        JSONObject purchase = SybeNoServer.messages.get(2);
        assertEquals("u1001", purchase.getString("cat"));
        assertEquals("iap", purchase.getString("act"));
        assertEquals("gem60", purchase.getString("lab"));
        assertEquals(0.99, purchase.getDouble("val"), 0);

        SybeNoUtil.getInstance().onPause(activity);
        assertEquals(200, play());
        JSONObject stop = SybeNoServer.messages.get(3);
        assertEquals("te", stop.getString("t"));
        assertEquals(event.getString("sid"), stop.getString("sid"));
    }

    @Test
    public void theInstallReferrerGoesWithTheFirstLaunchThenIsCleared() throws Exception {
        String referrer = "utm_source=kr_ads&utm_medium=banner";
        activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(activity.getPackageName())
                .putExtra("referrer", referrer));
        shadowOf(Looper.getMainLooper()).idle();
        SybeNoUtil.getInstance().onCreate(activity, false);
        SybeNoUtil.getInstance().onResume(activity);
        assertEquals(200, play());
        assertTrue(played, played.contains("&ref=" + URLEncoder.encode(referrer, "UTF-8")));
        assertEquals(2, SybeNoServer.messages.get(0).getInt("aas"));
        assertNull(activity.getSharedPreferences(RequstUtils.SP_NAME, Context.MODE_PRIVATE).getString(RequstUtils.KEY_REFERRER, null));
    }

    @Test
    public void aRefusedRequestStopsTheSending() throws Exception {
        SybeNoUtil.getInstance().onCreate(activity, false);
        SybeNoUtil.getInstance().paymentEvent(activity, null, "gem60", 0.99);
        waitFor(this::sending);
        Thread loop = (Thread) field(logic, "mThread");
        assertEquals(400, play());
        String refused = played;
        loop.join(5000);
        // the send loop's last spin, under way as the answer came, may ask the refused purchase once more: refused alike
        if ((Boolean) field(logic, "isStartRq")) {
            assertEquals(400, play());
            assertEquals(refused, played);
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(TAKEN, shadowOf(web()).getLastLoadedUrl());
        // the next message starts the sending again, with the refused purchase still queued
        SybeNoUtil.getInstance().trackEvent(activity, "user", "createdRole");
        assertEquals(400, play());
        assertTrue(played, played.contains("createdRole"));
        assertTrue(SybeNoServer.messages.isEmpty());
    }

    @Test
    public void aConversionIdTheServerDoesNotKnowStopsTrackingForGood() throws Exception {
        SybeNoServer.conversions.clear();
        SybeNoUtil.getInstance().onCreate(activity, false);
        SybeNoUtil.getInstance().onResume(activity);
        waitFor(() -> web() != null);
        SybeNoUtil.getInstance().paymentEvent(activity, null, "gem60", 0.99);
        assertEquals(403, play());
        assertTrue(RequstUtils.isExsitDsFile(activity));
        // the sending stops: the queued launch and purchase go no more
        assertNull(field(logic, "mThread"));

        // the game's next start tracks nothing
        restart();
        SybeNoUtil.getInstance().onCreate(activity, false);
        SybeNoUtil.getInstance().onResume(activity);
        SybeNoUtil.getInstance().trackEvent(activity, "user", "createdRole");
        assertNull(field(logic, "mQueue"));
        assertNull(field(logic, "mThread"));
    }
}
