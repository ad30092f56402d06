package com.bririrex.game;

import static com.bririrex.game.SGStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.game.platform.PlatformGardatro;
import com.pelnotec.twldj.AppActivity;
import com.talnora.googlepay.EfunGooglePayService;
import com.talnora.os.sdk.google.BillingActivity;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunPayEntity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.EfunPayServer;
import standin.SGServer;
import standin.StandInServer;

/** Efun pay on the SG channel m (KR market) from AppActivity's start, as Lua calls PlatformGardatro. */
@RunWith(RobolectricTestRunner.class)
public class MPayTest {

    private AppActivity activity;

    @Before
    public void start() throws Exception {
        BillingClient.reset();
        BillingClient.products.put("gem60", new JSONObject().put("price_amount_micros", 990000).put("price_currency_code", "USD"));
        activity = MStart.start();
    }

    @After
    public void reset() {
        BillingClient.reset();
        MStart.reset();
    }

    /** login and the role's login, as the game does before its shop opens */
    private void loginWithRole() throws Exception {
        MStart.login(5);
        // Lua hands SG the uid that the game server verified
        PlatformGardatro.loginSetSdkUid(MWrapper.efunUserId);
        PlatformGardatro.submitLoginInfo("loginSuccess", "r1", "Hero", "s1", "Server 1", "12", 0);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService() != null);
    }

    /** Lua's pay call up to the KR pay dialog */
    private AlertDialog payDialog(int luaFunc, String callbackInfo) throws Exception {
        ShadowAlertDialog.reset();
        PlatformGardatro.pay(luaFunc, callbackInfo, "gem60", 600, "60 Gems");
        // SG's order progress is an AlertDialog too: wait for the pay dialog itself
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** the Google pay screen that the game Activity started, run through its start */
    private BillingActivity billing() throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(BillingActivity.class.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(BillingActivity.class, started[0]).setup().get();
    }

    private static String lua(int luaFunc) throws Exception {
        waitFor(() -> MStart.lua("function " + luaFunc + ": ") != null);
        return MStart.lua("function " + luaFunc + ": ");
    }

    @Test
    public void krPayGoesThroughTheDialogAndGooglePlayToTheEfunOrderAndLua() throws Exception {
        loginWithRole();
        AlertDialog dialog = payDialog(9, "game-order-9");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BillingClient.paid = true;
        billing();
        assertEquals("success", lua(9));

        // the SG order's USD amount went to Efun; the Efun order was delivered for the Google purchase, which is consumed
        JSONObject sgOrder = SGServer.orders.get(SGServer.orders.size() - 1);
        assertEquals("600", sgOrder.getString("amount"));
        assertEquals(1, EfunPayServer.delivered.size());
        JSONObject order = EfunPayServer.orders.get(EfunPayServer.delivered.get(0));
        assertEquals("gem60", order.getString("productId"));
        assertEquals(MWrapper.efunUserId, order.getString("userId"));
        assertEquals("r1", order.getString("creditId"));
        assertEquals("s1", order.getString("serverCode"));
        assertEquals(sgOrder.getString("orderid"), order.getString("remark"));
        assertEquals("0.86", order.getString("payMoney"));
        assertTrue(BillingClient.owned.isEmpty());
    }

    @Test
    public void normalPayTakesTheThirdPlatformTypeTheGoogleWayInKrAndCancelTellsLuaFail() throws Exception {
        loginWithRole();
        payDialog(10, "game-order-10_normal").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BillingActivity page = billing();
        EfunPayEntity entity = (EfunPayEntity) page.getIntent().getSerializableExtra("efunPayEntity");
        assertEquals(EfunPayType.PAY_THIRD_PLATFORM, entity.getPayType());
        // the player cancels on Google Play
        assertEquals("fail", lua(10));
        assertTrue(page.isFinishing());
        assertTrue(EfunPayServer.delivered.isEmpty());

        // cancelled in the KR dialog: no pay screen
        payDialog(11, "game-order-11").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("fail", lua(11));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void payIsRefusedWithoutAnEfunUser() throws Exception {
        // an SG user and role, but no Efun login in this run
        PlatformGardatro.loginSetSdkUid("100001");
        PlatformGardatro.submitLoginInfo("loginSuccess", "r1", "Hero", "s1", "Server 1", "12", 0);
        PlatformGardatro.pay(12, "game-order-12", "gem60", 600, "60 Gems");
        waitFor(() -> !SGServer.orders.isEmpty());
        SGStart.waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(EfunPayServer.orders.isEmpty());
        assertNull(MStart.lua("function 12: "));
    }

    @Test
    public void unconsumedGooglePurchasesAreRedeliveredAtTheRoleLogin() throws Exception {
        loginWithRole();
        assertEquals("미지급 주문이 없습니다.", ShadowToast.getTextOfLatestToast());

        // paid on Google Play, but the Efun server could not verify it: Lua hears fail, the purchase stays owned
        EfunPayServer.googleDown = true;
        BillingClient.paid = true;
        payDialog(13, "game-order-13").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        billing();
        assertEquals("fail", lua(13));
        assertEquals(1, BillingClient.owned.size());

        // still unverifiable at the next role login
        PlatformGardatro.submitLoginInfo("loginSuccess", "r1", "Hero", "s1", "Server 1", "12", 0);
        waitFor(() -> "주문 지급에 실패했습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(EfunGooglePayService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());

        // the Play Store cannot be reached
        BillingClient.available = false;
        PlatformGardatro.submitLoginInfo("loginSuccess", "r1", "Hero", "s1", "Server 1", "12", 0);
        waitFor(() -> "주문 조회에 실패했습니다.".equals(ShadowToast.getTextOfLatestToast()));

        // both back: the order is delivered and the purchase consumed
        BillingClient.available = true;
        EfunPayServer.googleDown = false;
        PlatformGardatro.submitLoginInfo("loginSuccess", "r1", "Hero", "s1", "Server 1", "12", 0);
        waitFor(() -> "미지급 주문이 지급되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, EfunPayServer.delivered.size());
        assertTrue(BillingClient.owned.isEmpty());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService() == null);
    }
}
