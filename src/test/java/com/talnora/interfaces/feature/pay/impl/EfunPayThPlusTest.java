package com.talnora.interfaces.feature.pay.impl;

import static com.bririrex.game.SGStart.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.easy2pay.Easy2Pay;
import com.bririrex.game.MWrapper;
import com.bririrex.game.SeaPlusStart;
import com.jalbenex.seaplus.base.sdk.impl.Resources;
import com.pelnotec.twldj.AppActivity;
import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunPayEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import standin.HttpsProxy;
import standin.SeaPlusServer;
import standin.StandInServer;

/** SEA Plus (Thailand) through EfunSDK.efunPay: SMS billing with Easy2Pay, cash cards on the web payment page. */
@RunWith(RobolectricTestRunner.class)
public class EfunPayThPlusTest {

    private final SSLSocketFactory defaultSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
    private final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    private final List<String> results = new ArrayList<String>();
    private AppActivity activity;

    @Before
    public void start() throws Exception {
        activity = SeaPlusStart.startAndLogin();
        SeaPlusServer.install(StandInServer.get());
        // the test trusts the stand-in's certificate for this run
        HttpsURLConnection.setDefaultSSLSocketFactory(HttpsProxy.use(StandInServer.get()).clientSocketFactory());
        HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> true);
        Easy2Pay.paid = false;
        Easy2Pay.purchases.clear();
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperator("52001");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
    }

    @After
    public void reset() {
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultSocketFactory);
        HttpsURLConnection.setDefaultHostnameVerifier(defaultVerifier);
        Easy2Pay.paid = false;
        SeaPlusStart.reset();
    }

    private void pay(EfunPayType type, String payMoney) {
        EfunSDK.getInstance().efunPay(activity, new EfunPayEntity(type, MWrapper.efunUserId, "s1", "r1", "Hero", "12",
                "order-1", "gem60", "60", payMoney, new EfunPayCallBack() {
                    @Override
                    public void onPaySuccess(Bundle bundle) {
                        results.add("success");
                    }

                    @Override
                    public void onPayFailure(Bundle bundle) {
                        results.add("failure");
                    }
                }));
    }

    @Test
    public void smsBillingPaidByEasy2PayReportsSuccess() throws Exception {
        Easy2Pay.paid = true;
        pay(EfunPayType.PAY_THPLUS_SMS, "10");
        waitFor(() -> !results.isEmpty());
        assertEquals("[success]", results.toString());
        // the purchase of price id 10 for the logged-in user on the SIM's operator (mcc 520, mnc 01)
        assertTrue(Easy2Pay.purchases.toString(), Easy2Pay.purchases.get(0)
                .matches("twldj_s1_r1_\\d+ " + MWrapper.efunUserId + " 10 520 01"));
    }

    @Test
    public void smsBillingResultWaitsWhileTheGameIsPausedAndOnlyStatus200Pays() throws Exception {
        pay(EfunPayType.PAY_THPLUS_SMS, "10");
        // the game goes to the background before Easy2Pay answers: the answer waits for onResume
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
        waitFor(() -> true);
        assertTrue(results.isEmpty());
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
        waitFor(() -> !results.isEmpty());
        // Easy2Pay's unpaid status (not 200) fails the pay
        assertEquals("[failure]", results.toString());
    }

    @Test
    public void smsBillingRefusesAnUnsupportedOperatorARefusedPermissionAndAnEmptyPriceId() throws Exception {
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperator("50212");
        pay(EfunPayType.PAY_THPLUS_SMS, "10");
        waitFor(() -> results.size() == 1);
        assertEquals(Resources.getString(59), alert());

        shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperator("52001");
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.SEND_SMS);
        // the user refused once: the system will ask again
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.SEND_SMS, true);
        pay(EfunPayType.PAY_THPLUS_SMS, "10");
        waitFor(() -> results.size() == 2);
        assertArrayEquals(new String[] {Manifest.permission.SEND_SMS},
                shadowOf((Activity) activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        pay(EfunPayType.PAY_THPLUS_SMS, "");
        assertEquals("[failure, failure, failure]", results.toString());
        assertTrue(Easy2Pay.purchases.isEmpty());
    }

    @Test
    public void cardPaymentOnTheWebPageIsPaidWhenTheInquiryAnswers200() throws Exception {
        pay(EfunPayType.PAY_THPLUS_CARD_TRUEMONEY, "100");
        WebView page = pageView();
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://sdk-server.example/sdk_server/init.php?"));
        assertTrue(url, url.contains("channel=truemoney"));
        String purchaseResult = command(get(url), "OnPurchaseResult");
        // the card is accepted: the page closes with its purchase result
        SeaPlusServer.markPaid(SeaPlusServer.latest());
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, purchaseResult));
        waitFor(() -> !results.isEmpty());
        assertEquals("[success]", results.toString());
        assertTrue(StandInServer.get().requests.stream().anyMatch(r -> r.host.equals("wpay.easy2pay.co")
                && r.param("orderid").equals(SeaPlusServer.latest())));
    }

    @Test
    public void cardPaymentWithAWrongSignatureIsRefusedByThePageAndByTheInquiry() throws Exception {
        SeaPlusServer.secrets.put(SeaPlusServer.WEB_SERVICE_ID, "another secret");
        pay(EfunPayType.PAY_THPLUS_CARDS, "100");
        WebView page = pageView();
        String refused = get(shadowOf(page).getLastLoadedUrl());
        assertTrue(refused, refused.contains("Invalid signature") && !refused.contains("OnPurchaseResult"));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, command(refused, "OnEvent"));
        waitFor(() -> results.size() == 1);

        SeaPlusServer.install(StandInServer.get());
        pay(EfunPayType.PAY_THPLUS_CARD_12CALL, "100");
        page = pageView();
        String purchaseResult = command(get(shadowOf(page).getLastLoadedUrl()), "OnPurchaseResult");
        SeaPlusServer.markPaid(SeaPlusServer.latest());
        // the inquiry's md5(orderid + sid + secret) no longer matches the server's secret
        SeaPlusServer.secrets.put(SeaPlusServer.WEB_SERVICE_ID, "another secret");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, purchaseResult);
        waitFor(() -> results.size() == 2);
        assertEquals("[failure, failure]", results.toString());
        assertEquals("Invalid signature", alert());
    }

    @Test
    public void cardPaymentKeepsPollingWhilePendingAndFailsWhenTheWaitingTimeEnds() throws Exception {
        pay(EfunPayType.PAY_THPLUS_CARD_HAPPY, "100");
        WebView page = pageView();
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, command(get(shadowOf(page).getLastLoadedUrl()), "OnPurchaseResult"));
        // 30 s of the main looper's clock, a second at a time, while the inquiries answer
        for (int i = 0; i < 40 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
        }
        assertEquals("[failure]", results.toString());
        assertEquals(Resources.getString(11), alert());
        // "601" (pending) polled again every 5 s
        long polls = StandInServer.get().requests.stream().filter(r -> r.host.equals("wpay.easy2pay.co")).count();
        assertTrue("polls: " + polls, polls > 1);
    }

    static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static WebView pageView() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** the page as the web view would get it, through the https proxy */
    public static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openConnection().getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8");
        }
    }

    /** the page's link that closes it with the given event */
    private static String command(String page, String event) {
        Matcher m = Pattern.compile("href=\"(molsdk://[^\"]*event=" + event + "[^\"]*)\"").matcher(page);
        assertTrue(page, m.find());
        return m.group(1);
    }
}
