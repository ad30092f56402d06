package com.gardatro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.alipay.sdk.app.PayTask;
import com.gardatro.sdk.dialog.BindPhoneDialog;
import com.gardatro.sdk.dialog.RealNameAuthDialog;
import com.gardatro.sdk.model.GardaTroGameSetting;
import com.gardatro.sdk.model.GardaTroPayInfo;
import com.gardatro.sdk.view.activity.GardaTroPayActivity;
import com.ipaynow.plugin.api.IpaynowPlugin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import standin.GardaTroServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GardaTroPayTest {

    @After
    public void tearDown() {
        GardaTro.reset();
    }


    static final String ADULT_ID = "110101199003071234";

    @Test
    public void payFromTheServersChannelListWithAlipay() throws Exception {
        GardaTro t = GardaTro.start();
        verified(t.accountLogin("sara001", "secret1"), ADULT_ID);
        PayTask.paid = true;
        try {
            GardaTroPayActivity pay = channelList(t, payInfo("G-1001"));
            assertEquals(4, grid(pay).getAdapter().getCount());
            grid(pay).performItemClick(null, 2, 2);
            t.waitFor("4");
            assertTrue(pay.isFinishing());
        } finally {
            PayTask.paid = false;
        }
    }

    @Test
    public void payFromTheFixedChoiceWithRebateKeepsTheAccountCallback() throws Exception {
        GardaTro t = GardaTro.start();
        t.accountLogin("tina001", "secret2");
        // as GARDATROCharger.pay does: init again with a pay-only callback, then the fixed choice
        GardaTro payOnly = new GardaTro();
        GardaTroGameSetting setting = new GardaTroGameSetting();
        setting.setGameId(GardaTro.GAME);
        setting.setSignKey(GardaTro.KEY);
        GardaTroGameSDK.getInstance().init(t.activity, setting, payOnly);
        Intent intent = new Intent(t.activity, GardaTroPayActivity.class)
                .putExtra("payChannel", "tencent").putExtra("info", payInfo("G-2001")).putExtra("rebate", 80);
        GardaTroPayActivity pay = Robolectric.buildActivity(GardaTroPayActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        IpaynowPlugin.paid = true;
        GardaTroServer.markPaid("G-2001");
        try {
            grid(pay).performItemClick(null, 0, 0);
            payOnly.waitFor("4");
        } finally {
            IpaynowPlugin.paid = false;
        }
        StandInServer.Request order = lastRequest("/pay/createOrder");
        assertEquals("800", order.param("amount"));
        assertEquals("weixin", order.param("channelId"));

        GardaTroGameSDK.getInstance().logout(t.activity);
        assertEquals("3", t.last());
        assertEquals("4", payOnly.last());
    }

    @Test
    public void payCheckGate() throws Exception {
        // not verified: the real-name check first
        GardaTro t = GardaTro.start();
        t.accountLogin("uma0001", "secret3");
        channelList(t, payInfo("G-3001"));
        t.waitFor("-4");
        assertEquals("未实名认证", t.contents.get(t.contents.size() - 1));
        GardaTro.dialog(RealNameAuthDialog.class);

        // a trial account binds a phone first
        GardaTroGameSDK.getInstance().logout(t.activity);
        t = GardaTro.start();
        t.guestLogin();
        channelList(t, payInfo("G-3002"));
        t.waitFor("-4");
        assertEquals("未绑定手机", t.contents.get(t.contents.size() - 1));
        GardaTro.dialog(BindPhoneDialog.class);

        // a minor may not pay
        GardaTroGameSDK.getInstance().logout(t.activity);
        t = GardaTro.start();
        verified(t.accountLogin("vera001", "secret4"), "110101201503071234");
        channelList(t, payInfo("G-3003"));
        t.waitFor("-4");
        assertEquals("未成年不能支付", t.contents.get(t.contents.size() - 1));
    }

    @Test
    public void payIsDoneOnlyOnPayStatus1OrAlipay9000() throws Exception {
        GardaTro t = GardaTro.start();
        verified(t.accountLogin("wade001", "secret5"), ADULT_ID);

        // Alipay answers "cancelled"
        grid(channelList(t, payInfo("G-4001"))).performItemClick(null, 2, 2);
        t.waitFor("-4");

        // ipaynow reports done, but the server has the order unpaid
        IpaynowPlugin.paid = true;
        try {
            t.calls.clear();
            grid(channelList(t, payInfo("G-4002"))).performItemClick(null, 0, 0);
            t.waitFor("-4");
            assertEquals("订单未支付", t.contents.get(t.contents.size() - 1));

            GardaTroServer.markPaid("G-4003");
            grid(channelList(t, payInfo("G-4003"))).performItemClick(null, 3, 3);
            t.waitFor("4");
        } finally {
            IpaynowPlugin.paid = false;
        }
    }

    static GardaTroPayInfo payInfo(String orderId) {
        GardaTroPayInfo info = new GardaTroPayInfo();
        info.setGoodsId("gem60");
        info.setGoodsName("60钻石");
        info.setCount(1);
        info.setMoney(1000);
        info.setOrderId(orderId);
        info.setCallbackUrl("http://game.example/notify");
        return info;
    }

    static void verified(GardaTroServer.User user, String cardNum) {
        user.realName = "张三";
        user.cardNum = cardNum;
    }

    /** GardaTroGameSDK.pay, then the pay activity it starts, waiting for the channel list or an answer. */
    static GardaTroPayActivity channelList(final GardaTro t, GardaTroPayInfo info) throws Exception {
        final int answers = t.calls.size();
        GardaTroGameSDK.getInstance().pay(t.activity, info);
        Intent started = shadowOf(t.activity).getNextStartedActivity();
        final GardaTroPayActivity pay = Robolectric.buildActivity(GardaTroPayActivity.class, started).setup().get();
        GardaTro.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return t.calls.size() > answers || grid(pay).getAdapter() != null;
            }
        });
        return pay;
    }

    static GridView grid(GardaTroPayActivity pay) {
        return (GridView) pay.findViewById(GardaTro.id("ly_pay_cp_list"));
    }

    static StandInServer.Request lastRequest(String path) {
        StandInServer.Request last = null;
        for (StandInServer.Request r : StandInServer.get().requests) {
            if (path.equals(r.path)) {
                last = r;
            }
        }
        return last;
    }
}
