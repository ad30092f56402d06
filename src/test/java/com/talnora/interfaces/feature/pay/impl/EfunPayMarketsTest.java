package com.talnora.interfaces.feature.pay.impl;

import static com.bririrex.game.SGStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.billingclient.api.BillingClient;
import com.dmm.games.billing.DmmBilling;
import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.dmm.util.DmmBillingActivity;
import com.talnora.googlepay.plug.callback.GooglePurchPlugCallBack;
import com.talnora.interfaces.feature.pay.EfunPayFactory;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.interfaces.feature.pay.PayConfig;
import com.talnora.os.extra.IGoolgePruch;
import com.talnora.os.jp.entrance.login.EfunLoginPlatform;
import com.talnora.os.sdk.google.BillingActivity;
import com.talnora.os.sdk.google.EfunWebGoogleActivity;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunRoleEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.EfunPayServer;
import standin.EfunServer;
import standin.StandInServer;

/** Efun pay of the other markets (TW, JP), the pay plugin and DMM, each from the implementation that PayConfig names. */
@RunWith(RobolectricTestRunner.class)
public class EfunPayMarketsTest {

    /** what the game's pay callback heard: "success <efunOrderId>", "failure <resultCode>" */
    private final List<String> results = new ArrayList<String>();
    private final EfunPayCallBack callBack = new EfunPayCallBack() {
        @Override
        public void onPaySuccess(Bundle bundle) {
            results.add("success " + (bundle == null ? null : bundle.get(bundle.containsKey("efunOrderId") ? "efunOrderId" : "resultCode")));
        }

        @Override
        public void onPayFailure(Bundle bundle) {
            results.add("failure " + (bundle == null ? null : bundle.get("resultCode")));
        }
    };

    @Before
    public void servers() {
        EfunServer.install(StandInServer.get().useAsHttpProxy());
        BillingClient.reset();
        DmmBilling.reset();
        GameBuild.strings.clear();
    }

    @After
    public void reset() {
        BillingClient.reset();
        DmmBilling.reset();
        GameBuild.strings.clear();
    }

    private EfunPayEntity entity(EfunPayType type, String remark) {
        return new EfunPayEntity(type, "100001", "s1", "r1", "Hero", "12", remark, "gem60", "0", "0.86", callBack);
    }

    /** a game build of another market: its string resources as the test names them */
    private static Activity build(String market) {
        GameBuild.strings.put("efunMarketCode", market);
        return Robolectric.buildActivity(GameBuild.class).setup().get();
    }

    private static Intent started(Activity activity, Class<?> screen) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void twWebPayEndsWithThePagesResultAndGooglePayOpensBilling() throws Exception {
        Activity activity = build("HT");
        // "normal" pay: the third-party web page
        EfunPayEntity normal = entity(EfunPayType.PAY_THIRD_PLATFORM, "sg-order-1");
        EfunPayFactory.getInstance().create(activity, normal).pay(activity, normal);
        Intent intent = started(activity, EfunWebGoogleActivity.class);
        assertEquals("1", intent.getStringExtra("levelType"));
        EfunWebGoogleActivity page = Robolectric.buildActivity(EfunWebGoogleActivity.class, intent).setup().get();
        WebView web = webOf(page);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://pay.efun.example/google_webPay.shtml?"));

        // the player pays on the page: the page, loaded again, reports the paid order
        Matcher order = Pattern.compile("data-order=\"(\\w+)\"").matcher(fetch(url));
        assertTrue(order.find());
        EfunPayServer.markPaid(order.group(1));
        Matcher call = Pattern.compile("EfunPay\\.payResult\\(\"(\\w*)\",\"(\\w*)\"\\)").matcher(fetch(url));
        assertTrue(call.find());
        payResult(web, call.group(1), call.group(2));
        assertEquals("success " + order.group(1), results.get(0));
        assertTrue(page.isFinishing());
        assertEquals("1", EfunPayServer.orders.get(order.group(1)).getString("levelType"));

        // Google web pay: the player closes the page
        EfunPayEntity web0 = entity(EfunPayType.PAY_GOOGLE_WEB, "sg-order-2");
        EfunPayFactory.getInstance().create(activity, web0).pay(activity, web0);
        intent = started(activity, EfunWebGoogleActivity.class);
        assertEquals("0", intent.getStringExtra("levelType"));
        page = Robolectric.buildActivity(EfunWebGoogleActivity.class, intent).setup().get();
        web = webOf(page);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "efunpay://close"));
        assertEquals("failure null", results.get(1));

        // a page that says "1000" without an Efun order is no success
        EfunPayEntity web1 = entity(EfunPayType.PAY_GOOGLE_WEB, "sg-order-3");
        EfunPayFactory.getInstance().create(activity, web1).pay(activity, web1);
        page = Robolectric.buildActivity(EfunWebGoogleActivity.class, started(activity, EfunWebGoogleActivity.class)).setup().get();
        payResult(webOf(page), "1000", "");
        assertEquals("failure null", results.get(2));

        // Google pay
        EfunPayEntity google = entity(EfunPayType.PAY_GOOGLE, "sg-order-4");
        EfunPayFactory.getInstance().create(activity, google).pay(activity, google);
        started(activity, BillingActivity.class);
    }

    private static WebView webOf(Activity page) {
        return (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** the page's JavaScript call EfunPay.payResult(code, efunOrderId), from the page's thread */
    private static void payResult(WebView web, String code, String efunOrderId) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("EfunPay");
        Method method = bridge.getClass().getMethod("payResult", String.class, String.class);
        method.setAccessible(true);
        Thread page = new Thread(() -> {
            try {
                method.invoke(bridge, code, efunOrderId);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        page.start();
        page.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void jpPaysOnlyWithinThePurchaseLimit() throws Exception {
        Activity activity = build("JP");
        EfunLoginPlatform.getInstance().login(activity, null, null);
        waitFor(() -> !EfunLoginPlatform.mUid.isEmpty());
        EfunPayEntity entity = entity(EfunPayType.PAY_GOOGLE, "sg-order-5");
        EfunPayFactory.getInstance().create(activity, entity).pay(activity, entity);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        started(activity, BillingActivity.class);

        EfunPayServer.overLimit.add(EfunLoginPlatform.mUid);
        EfunPayFactory.getInstance().create(activity, entity).pay(activity, entity);
        waitFor(() -> !results.isEmpty());
        assertEquals("failure null", results.get(0));
        assertEquals("今月の購入限度額を超えています。", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        EfunLoginPlatform.getInstance().logout(activity, () -> { });
    }

    /** a pay plugin as a caller of the SDK passes it: it pays itself, or hands the pay back */
    static class Plugin implements IGoolgePruch {
        final int purchaseState;

        Plugin(int purchaseState) {
            this.purchaseState = purchaseState;
        }

        @Override
        public void initGooglePurchPlugBean(EfunCommandCallBack callBack, Activity activity, String gameCode, String preferredUrl, String extra) {
        }

        @Override
        public void checkPlugAndPurch(Activity activity, String extra, String gameCode, String productId, String userId, String roleId,
                                      String serverCode, String roleLevel, String roleName, String remark, GooglePurchPlugCallBack callBack) {
            if (purchaseState < 0) {
                callBack.nativePurch();
            } else {
                callBack.finishedPurch("E-" + remark, purchaseState);
            }
        }
    }

    @Test
    public void thePayPluginSucceedsOnlyWithPurchaseState100000OrHandsThePayBack() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int state : new int[]{100000, 100001, -1}) {
            EfunPayEntity entity = entity(EfunPayType.PAY_GOOGLE, "sg-order-" + state);
            entity.setGoolgePruch(new Plugin(state));
            EfunPayFactory.getInstance().create(activity, entity).pay(activity, entity);
        }
        assertEquals("[success null, failure null]", results.toString());
        started(activity, BillingActivity.class);
    }

    @Test
    public void checkingOrdersNeedsAGameCode() throws Exception {
        GameBuild.strings.put("efunGameCode", "");
        Activity activity = Robolectric.buildActivity(GameBuild.class).setup().get();
        try {
            IEfunPay pay = EfunPayFactory.getInstance().create(activity, new EfunCheckPayOrdersEntity("100001", "s1", "r1", "Hero", "12"));
            pay.checkPayOrderPurchase(activity, new EfunCheckPayOrdersEntity("100001", "s1", "r1", "Hero", "12"));
            fail("a game without a game code cannot check its orders");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void dmmPayAndItsOrderCheck() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EfunSDK.getInstance().efunRoleLogin(activity, new EfunRoleEntity("100001", "s1", "Server 1", "r1", "Hero", "12"));
        // paid at DMM, but the Efun server cannot confirm it with DMM: the payment stays unsettled
        DmmBilling.paid = true;
        EfunPayServer.dmmDown = true;
        EfunSDK.getInstance().efunPay(activity, entity(EfunPayType.PAY_DMM, "sg-order-6"));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Robolectric.buildActivity(DmmBillingActivity.class, started(activity, DmmBillingActivity.class)).setup();
        waitFor(() -> !results.isEmpty());
        assertEquals("failure null", results.get(0));
        assertEquals(1, DmmBilling.unsettled.size());

        IEfunPay dmm = (IEfunPay) Class.forName(PayConfig.getPayClassName(EfunPayType.PAY_DMM)).newInstance();
        EfunCheckPayOrdersEntity check = new EfunCheckPayOrdersEntity("100001", "s1", "r1", "Hero", "12");
        check.setEfunPayCallBack(callBack);
        dmm.checkPayOrderPurchase(activity, check);
        waitFor(() -> results.size() == 2);
        assertEquals("failure 6", results.get(1));
        DmmBilling.available = false;
        dmm.checkPayOrderPurchase(activity, check);
        waitFor(() -> results.size() == 3);
        assertEquals("failure 6", results.get(2));

        // both back: the next DMM pay first delivers the unsettled payment, then pays on its own
        DmmBilling.available = true;
        EfunPayServer.dmmDown = false;
        EfunSDK.getInstance().efunPay(activity, entity(EfunPayType.PAY_DMM, "sg-order-7"));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(DmmBilling.unsettled.isEmpty());
        Robolectric.buildActivity(DmmBillingActivity.class, started(activity, DmmBillingActivity.class)).setup();
        waitFor(() -> results.size() == 4);
        assertEquals("success " + EfunPayServer.delivered.get(1), results.get(3));
        assertEquals(2, EfunPayServer.delivered.size());
        dmm.checkPayOrderPurchase(activity, check);
        waitFor(() -> results.size() == 5);
        assertEquals("success 0", results.get(4));

        // cancelled at DMM
        DmmBilling.paid = false;
        EfunSDK.getInstance().efunPay(activity, entity(EfunPayType.PAY_DMM, "sg-order-8"));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Robolectric.buildActivity(DmmBillingActivity.class, started(activity, DmmBillingActivity.class)).setup();
        waitFor(() -> results.size() == 6);
        assertEquals("failure null", results.get(5));
    }

    /** a game build whose string resources differ from the shipped ones where the test names them */
    public static class GameBuild extends Activity {
        static final Map<String, String> strings = new HashMap<String, String>();
        private Resources resources;

        @Override
        public Resources getResources() {
            if (resources == null) {
                final Resources shipped = super.getResources();
                final Map<Integer, String> values = new HashMap<Integer, String>();
                for (Map.Entry<String, String> string : strings.entrySet()) {
                    values.put(shipped.getIdentifier(string.getKey(), "string", getPackageName()), string.getValue());
                }
                resources = new Resources(shipped.getAssets(), shipped.getDisplayMetrics(), shipped.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return values.containsKey(id) ? values.get(id) : super.getString(id);
                    }
                };
            }
            return resources;
        }
    }
}
