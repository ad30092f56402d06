package com.meldaro.twplatform;

import static com.bririrex.game.SGStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.meldaro.twplatform.manager.ConfigManager;
import com.meldaro.twplatform.util.ImagePicker;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.tc.entrance.EfunTwuiEntrance;
import com.talnora.tc.modules.cs.CustomerServiceActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import standin.EfunServer;
import standin.StandInServer;
import standin.TwPlatformServer;

/** The TW platform jobs (market HT), from EfunPlatformTW with a user signed in through the HT login. */
@RunWith(RobolectricTestRunner.class)
public class TwPlatformJobsTest {

    @Before
    public void start() throws Exception {
        TwPlatform.servers();
        TwPlatform.signIn();
    }

    /** the tags of the float menu's buttons, in the order shown */
    private static List<Object> floatMenu() {
        ViewGroup menu = (ViewGroup) ((ViewGroup) TwPlatform.floatingView()).getChildAt(1);
        List<Object> tags = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            tags.add(menu.getChildAt(i).getTag());
        }
        return tags;
    }

    private static String lastLoadedUrl(Activity activity) {
        List<WebView> webViews = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), webViews);
        return shadowOf(webViews.get(webViews.size() - 1)).getLastLoadedUrl();
    }

    private static void collect(View view, List<WebView> into) {
        if (view instanceof WebView) {
            into.add((WebView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private static String text(Activity activity, String idName) {
        return TwPlatform.text(TwPlatform.view(activity, idName));
    }

    @Test
    public void roleLoginShowsTheFloatMenuInItsFixedOrderAndCountsOnlineTimeInTheForeground() throws Exception {
        TwPlatform.showPlatform("r1");
        assertEquals(List.of("newsandactivity", "activity", "person", "cs", "fhide"), floatMenu());
        StandInServer.Request open = TwPlatform.requests("/game_openFloatButton.shtml").get(0);
        assertEquals("game.twpf.example", open.host);
        assertEquals(TwPlatform.uid, open.param("userId"));
        assertEquals(EfunTwuiEntrance.getLoginSign(TwPlatform.game), open.param("sign"));
        assertEquals("ko_KR", open.param("language"));
        assertEquals("0", open.param("plateFormOnline"));
        assertEquals("mac", TwPlatform.requests("/v2/member_getMemberInfo.shtml").get(0).param("loginType"));
        assertEquals("4", ConfigManager.getMenuInfoList(TwPlatform.game).get(3).getId());
        assertEquals("886", ConfigManager.getAreaCodes(TwPlatform.game).get(0).getValue());

        // a second in the foreground, two in the background: only the first counts
        Thread.sleep(1100);
        TwPlatform.platform.onPause(TwPlatform.game);
        Thread.sleep(2200);
        TwPlatform.platform.onResume(TwPlatform.game);
        TwPlatform.platform.onDestroy(TwPlatform.game);
        assertEquals(null, TwPlatform.floatingView());
        TwPlatform.showPlatform("r1");
        int online = Integer.parseInt(TwPlatform.requests("/game_openFloatButton.shtml").get(1).param("plateFormOnline"));
        assertTrue(String.valueOf(online), online >= 1 && online < 3);

        // "fhide" puts the float away
        TwPlatform.floatButton("fhide");
        assertEquals(null, TwPlatform.floatingView());
    }

    @Test
    public void activityButtonOpensMenuFourWithTheLoginInABrowserChooser() throws Exception {
        TwPlatform.showPlatform("r1");
        TwPlatform.floatButton("activity");
        Intent chooser = shadowOf(TwPlatform.game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://activity.twpf.example/event/index.html?gameCode=" + EfunServer.GAME + "&uid=" + TwPlatform.uid
                + "&serverCode=s1&roleId=r1&sign=" + EfunTwuiEntrance.getLoginSign(TwPlatform.game)
                + "&timestamp=" + EfunTwuiEntrance.getLoginTimeStamp(TwPlatform.game), view.getDataString());
    }

    @Test
    public void customerServiceShowsFaqOnlineForVipsAndTheUnreadReplies() throws Exception {
        TwPlatformServer.vips.add(TwPlatform.uid);
        TwPlatformServer.questions.put(TwPlatform.uid, new ArrayList<>(List.of(new JSONObject()
                .put("title", "儲值未到帳").put("content", "儲值未到帳").put("reply", ""))));
        TwPlatformServer.answer(TwPlatform.uid, "已補發");
        TwPlatform.showPlatform("r1");
        TwPlatform.floatButton("cs");
        PlatformActivity cs = TwPlatform.open(TwPlatform.game);
        assertTrue(TwPlatform.view(cs, "cs_nav_faq").isSelected());
        assertEquals("http://web.twpf.example/cs/faq", lastLoadedUrl(cs));
        assertEquals(View.VISIBLE, TwPlatform.view(cs, "cs_nav_online").getVisibility());
        waitFor(() -> TwPlatform.view(cs, "cs_reply_red_point").getVisibility() == View.VISIBLE);

        TwPlatform.view(cs, "cs_nav_reply").performClick();
        assertEquals(View.GONE, TwPlatform.view(cs, "cs_reply_red_point").getVisibility());
        waitFor(() -> text(cs, "base_sub_content").contains("已補發"));

        TwPlatform.view(cs, "cs_nav_online").performClick();
        TwPlatform.idle();
        assertEquals("http://web.twpf.example/cs/online", lastLoadedUrl(cs));
    }

    @Test
    public void askAQuestionWithAScreenshotAndSeeItUnderReplies() throws Exception {
        TwPlatformServer.addRole(TwPlatform.uid, "s1", "r1", "Hero");
        TwPlatform.showPlatform("r1");
        TwPlatform.floatButton("cs");
        PlatformActivity cs = TwPlatform.open(TwPlatform.game);
        TwPlatform.view(cs, "cs_nav_ask").performClick();
        waitFor(() -> "Hero".equals(text(cs, "cs_ask_qs_role")));
        assertEquals("S" + "s1", text(cs, "cs_ask_qs_server"));
        assertEquals("台灣 +886", text(cs, "cs_ask_phone_area"));

        // the screenshot: the picker's result comes back through PlatformActivity
        TwPlatform.view(cs, "cs_qs_upload_btn").performClick();
        Intent pick = shadowOf(cs).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri shot = Uri.parse("content://media/external/images/media/shot.png");
        shadowOf(cs.getContentResolver()).registerInputStream(shot, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(cs).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(shot));
        waitFor(() -> !TwPlatformServer.uploads.isEmpty());
        String imgUrl = TwPlatformServer.uploads.keySet().iterator().next();
        // the screenshot is shown (loaded from its URL) once the upload has answered
        waitFor(() -> !TwPlatform.requests(Uri.parse(imgUrl).getPath()).isEmpty());
        assertTrue(imgUrl, imgUrl.startsWith("http://upload.twpf.example/img/") && imgUrl.endsWith("shot.png"));

        ((EditText) TwPlatform.view(cs, "cs_ask_ed_content")).setText("儲值後鑽石沒有到帳，請幫忙查詢");
        ((EditText) TwPlatform.view(cs, "cs_ask_ed_phone")).setText("0912345678");
        TwPlatform.view(cs, "cs_ask_confirm_btn").performClick();
        waitFor(() -> TwPlatform.view(cs, "cs_nav_reply").isSelected());
        assertEquals("提問成功", ShadowToast.getTextOfLatestToast());
        JSONObject question = TwPlatformServer.questions.get(TwPlatform.uid).get(0);
        assertEquals("儲值後鑽石沒有到帳，請幫忙查", question.getString("title"));
        assertEquals("886-0912345678", question.getString("phone"));
        assertEquals(imgUrl, question.getString("imgUrl"));
        assertEquals("account", question.getString("problemType"));
        assertEquals("r1", question.getString("roleId"));
        waitFor(() -> text(cs, "base_sub_content").contains("等待客服回覆"));
    }

    @Test
    public void newsShowsTheOfficialNewsTabsAndTheActivities() throws Exception {
        TwPlatform.showPlatform("r1");
        TwPlatform.floatButton("newsandactivity");
        PlatformActivity news = TwPlatform.open(TwPlatform.game);
        assertEquals("官方消息", text(news, "news_nav_0"));
        assertEquals("http://web.twpf.example/news/notice", lastLoadedUrl(news));
        View tabs = TwPlatform.view(news, "sub_tab");
        ((TextView) tabs.findViewWithTag("sub_tab_1")).performClick();
        TwPlatform.idle();
        assertEquals("http://web.twpf.example/news/guide", lastLoadedUrl(news));

        waitFor(() -> TwPlatform.view(news, "news_nav_2").getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, TwPlatform.view(news, "news_nav_3").getVisibility());
        TwPlatform.view(news, "news_nav_1").performClick();
        TwPlatform.idle();
        assertEquals("儲值回饋", text(news, "sub_title"));
        assertEquals("http://activity.twpf.example/event/pay.html?serverCode=s1", lastLoadedUrl(news));
    }

    @Test
    public void personCentreShowsGiftsSerialsShopAndRedDots() throws Exception {
        TwPlatform.bind();
        TwPlatformServer.unreadEvents.put(TwPlatform.uid, 2);
        TwPlatform.showPlatform("r1");
        TwPlatform.floatButton("person");
        PlatformActivity person = TwPlatform.open(TwPlatform.game);
        waitFor(() -> TwPlatform.view(person, "item_sysinfo_red_point").getVisibility() == View.VISIBLE
                && TwPlatform.view(person, "item_giftcenter_red_point").getVisibility() == View.VISIBLE);
        assertTrue(TwPlatform.view(person, "person_nav_person").isSelected());
        assertTrue(text(person, "sub_title"), text(person, "sub_title").equals("個人資料"));

        TwPlatform.view(person, "person_nav_giftcenter").performClick();
        assertEquals(View.GONE, TwPlatform.view(person, "item_giftcenter_red_point").getVisibility());
        waitFor(() -> text(person, "base_sub_content").contains("雙十禮包"));
        ViewGroup gifts = (ViewGroup) ((ViewGroup) TwPlatform.view(person, "base_sub_content")).getChildAt(0);
        gifts.getChildAt(0).performClick();
        waitFor(() -> TwPlatform.view(person, "item_giftserial_red_point").getVisibility() == View.VISIBLE);
        waitFor(() -> !text(person, "base_sub_content").contains("新手禮包"));

        TwPlatform.view(person, "person_nav_giftserial").performClick();
        assertEquals(View.GONE, TwPlatform.view(person, "item_giftserial_red_point").getVisibility());
        waitFor(() -> text(person, "base_sub_content").startsWith("新手禮包: "));

        // shop (menu "1-1"): the tab under review is left out while dVis is off
        TwPlatform.view(person, "person_nav_shop").performClick();
        TwPlatform.idle();
        View tabs = TwPlatform.view(person, "sub_tab");
        assertEquals("道具", ((TextView) tabs.findViewWithTag("sub_tab_0")).getText().toString());
        assertEquals(View.GONE, tabs.findViewWithTag("sub_tab_1").getVisibility());
        assertEquals("http://web.twpf.example/shop/items", lastLoadedUrl(person));

        TwPlatform.view(person, "person_nav_sysinfo").performClick();
        TwPlatform.idle();
        assertEquals(View.GONE, TwPlatform.view(person, "item_sysinfo_red_point").getVisibility());
        assertEquals("http://web.twpf.example/sysinfo", lastLoadedUrl(person));
    }

    @Test
    public void sdkCustomerServiceShowsTheSameCustomerServiceAsTheFloat() throws Exception {
        TwPlatformServer.addRole(TwPlatform.uid, "s1", "r1", "Hero");
        EfunCustomerServiceEntity entity = new EfunCustomerServiceEntity(TwPlatform.uid, "s1", null, "r1", "Hero", null, "3", null);
        TwPlatform.showPlatform("r1");
        TwPlatform.platform.customerService(TwPlatform.game, entity);
        CustomerServiceActivity cs = TwPlatform.open(TwPlatform.game);
        View frame = TwPlatform.view(cs, "cs_frame_layout");
        assertNotNull(frame.findViewById(TwPlatform.view(cs, "cs_nav_faq").getId()));
        assertEquals("http://web.twpf.example/cs/faq", lastLoadedUrl(cs));
        TwPlatform.view(cs, "cs_nav_ask").performClick();
        waitFor(() -> "Hero".equals(text(cs, "cs_ask_qs_role")));
        TwPlatform.view(cs, "cs_back").performClick();
        assertTrue(cs.isFinishing());
    }
}
