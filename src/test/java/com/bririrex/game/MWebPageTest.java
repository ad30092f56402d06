package com.bririrex.game;

import static com.bririrex.game.SGStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.VideoView;

import org.robolectric.RuntimeEnvironment;

import com.game.platform.PlatformGardatro;
import com.igaworks.adpopcorn.activity.ApOfferWallActivity;
import com.igaworks.adpopcorn.cores.AdPopcornSettings;
import com.pelnotec.twldj.AppActivity;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;
import com.talnora.web.ads.inter.EfunAdsWeb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;

import standin.AdPopcornServer;
import standin.EfunWebServer;
import standin.HttpsProxy;
import standin.StandInServer;

/** The KR web pages of channel m (EfunWebPageKr) from AppActivity's start, with the AdPopcorn offerwall. */
@RunWith(RobolectricTestRunner.class)
public class MWebPageTest {
    private final AtomicInteger finished = new AtomicInteger();

    @Before
    public void servers() throws Exception {
        HttpsURLConnection.setDefaultSSLSocketFactory(HttpsProxy.use(StandInServer.get()).clientSocketFactory());
        HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> true);
        EfunWebServer.install(StandInServer.get());
        AdPopcornServer.install(StandInServer.get());
    }

    @After
    public void reset() {
        MStart.reset();
    }

    private EfunWebPageEntity entity(EfunWebPageEntity.EfunWebPageType type) {
        return new EfunWebPageEntity(type, null, finished::incrementAndGet) {
            {
                serverCode = "s1";
                roleId = "r1";
                roleName = "Hero";
                roleLevel = "12";
            }
        };
    }

    /** the page as the stand-in serves it (Robolectric's WebView loads nothing) */
    static String page(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void announcementFromPerformFeatureShowsTheNoticePageAndItsCloseLinkClosesIt() throws Exception {
        AppActivity activity = MStart.start();
        MStart.login(5);
        SGGameProxy.instance().performFeature(activity, "announce", "");

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EfunAdsWeb.class.getName(), intent.getComponent().getClassName());
        ActivityController<EfunAdsWeb> web = Robolectric.buildActivity(EfunAdsWeb.class, intent).setup();
        WebView webView = find(web.get().getWindow().getDecorView(), WebView.class);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals("http://ads.efun.example/ads_announce.shtml?gameCode=twldj&language=ko_KR&uid=" + MWrapper.efunUserId, url);
        // the announce entity's screen ratio {1, 1}: the whole screen
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, web.get().getWindow().getAttributes().width);

        // the page's close link
        String html = page(url);
        assertTrue(html, html.contains("notice for user " + MWrapper.efunUserId));
        String close = html.replaceAll("(?s).*href=\"(efun://[^\"]+)\".*", "$1");
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, close));
        assertTrue(web.get().isFinishing());
        web.pause().stop().destroy();

        // the same close reaches a caller's web-page callback (the game's own callback does nothing)
        EfunSDK.getInstance().efunOpenWebPage(activity, EfunWebPageEntity.getAnnounceEntity(finished::incrementAndGet));
        Robolectric.buildActivity(EfunAdsWeb.class, shadowOf(activity).getNextStartedActivity()).setup().pause().stop().destroy();
        assertEquals(1, finished.get());
    }

    @Test
    public void officialSiteAndActivitiesOpenTheSignedUserPageInACustomTabAndReportTheReturn() throws Exception {
        AppActivity activity = MStart.start();
        MStart.login(5);
        String uid = MWrapper.efunUserId;
        String[] expected = {"http://www.efun.example/twldj?lang=ko", "http://event.efun.example/twldj?lang=ko"};
        EfunWebPageEntity.EfunWebPageType[] types = {EfunWebPageEntity.EfunWebPageType.OFFICIAL_WEBSITE,
                EfunWebPageEntity.EfunWebPageType.ACTIVITIES};
        for (int i = 0; i < types.length; i++) {
            EfunSDK.getInstance().efunOpenWebPage(activity, entity(types[i]));
            Intent[] tab = new Intent[1];
            waitFor(() -> (tab[0] = shadowOf(activity).getNextStartedActivity()) != null);
            assertEquals(Intent.ACTION_VIEW, tab[0].getAction());
            String url = tab[0].getDataString();
            assertTrue(url, url.startsWith(expected[i] + "&platform=kr&fromType=sdk&uid=" + uid + "&sign="));
            assertTrue(url, url.endsWith("&gameCode=twldj&serverCode=s1&roleid=r1"));
            // the page accepts the user's login sign
            assertTrue(page(url).contains("for user " + uid + " on server s1 role r1"));
            assertEquals(i, finished.get());
            PlatformGardatro.onResume();
            assertEquals(i + 1, finished.get());
        }
        // back again with no tab open: nothing to report
        PlatformGardatro.onResume();
        assertEquals(2, finished.get());

        // the permission popup lists the app's permissions; its confirm ends the page
        EfunSDK.getInstance().efunOpenWebPage(activity, entity(EfunWebPageEntity.EfunWebPageType.POP_WINDOW));
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(String.valueOf(shadowOf(popup).getMessage()).contains("android.permission.INTERNET"));
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, finished.get());
    }

    @Test
    public void appCommentShowsTheRoleAndOpensTheStoreReviewAndCloses() throws Exception {
        AppActivity activity = MStart.start();
        EfunSDK.getInstance().efunOpenWebPage(activity, entity(EfunWebPageEntity.EfunWebPageType.WEB_COMMENT));
        AlertDialog comment = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(String.valueOf(shadowOf(comment).getMessage()).startsWith("Hero (s1, Lv.12)"));
        comment.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(1, finished.get());
    }

    @Test
    public void adWallShowsTheCampaignsAndAWatchedVideoRewardIsCompletedAndGivenOnce() throws Exception {
        AppActivity activity = MStart.start();
        MStart.login(5);
        String uid = MWrapper.efunUserId;
        EfunSDK.getInstance().efunOpenWebPage(activity, entity(EfunWebPageEntity.EfunWebPageType.ADWALL));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApOfferWallActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ApOfferWallActivity> wall = Robolectric.buildActivity(ApOfferWallActivity.class, intent).setup();
        ListView list = find(wall.get().getWindow().getDecorView(), ListView.class);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());

        // a link campaign opens its page
        list.getAdapter().getView(0, null, list).findViewWithTag(0).performClick();
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(wall.get()).getNextStartedActivity()) != null);
        assertEquals("http://landing.adpopcorn.example/c-link", opened[0].getDataString());

        // a video campaign plays; at its end the reward is requested
        list.getAdapter().getView(1, null, list).findViewWithTag(1).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        VideoView video = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), VideoView.class);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        waitFor(() -> "You received 50 gold.".equals(ShadowToast.getTextOfLatestToast()));

        // closing the ad wall ends the web page
        wall.get().finish();
        wall.pause().stop().destroy();
        assertEquals(1, finished.get());

        // the next visit fetches the pending reward, completes it and hands it to the game, once
        String rtid = AdPopcornServer.rewards.keySet().iterator().next();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(!AdPopcornSettings.getInstance(app).isRewardGiven(rtid));
        ActivityController<ApOfferWallActivity> again = Robolectric.buildActivity(ApOfferWallActivity.class, intent).setup();
        waitFor(() -> AdPopcornSettings.getInstance(app).isRewardGiven(rtid));
        assertTrue(AdPopcornServer.completed.contains(rtid));
        assertEquals(uid, AdPopcornServer.rewards.get(rtid).getString("usn"));
        again.pause().stop().destroy();
    }
}
