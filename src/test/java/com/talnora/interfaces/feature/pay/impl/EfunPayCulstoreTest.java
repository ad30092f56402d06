package com.talnora.interfaces.feature.pay.impl;

import static com.bririrex.game.SGStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;

import com.bririrex.game.MStart;
import com.pelnotec.twldj.AppActivity;
import com.pelnotec.twldj.EfunGuidestoreActivity;
import com.talnora.sdk.entrance.constant.EfunPayType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Cultureland;
import standin.EfunStorePayServer;
import standin.StandInServer;

/** Cultureland guide-store pay (PAY_CULTURELAND) through EfunSDK.efunPay: EfunPayCulstore → the game's guide store → Cultureland → Efun pay server. */
@RunWith(RobolectricTestRunner.class)
public class EfunPayCulstoreTest {

    @After
    public void reset() {
        MStart.reset();
    }

    /** the user taps the store's item at that position */
    private static void tapItem(EfunGuidestoreActivity store, int position) {
        ListView items = (ListView) ((ViewGroup) store.findViewById(android.R.id.content)).getChildAt(0);
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
    }

    private static boolean coinRequestSent() {
        return StandInServer.get().requests.stream().anyMatch(r -> r.path.equals("/dynamicPay_culturelandCallbak.shtml"));
    }

    @Test
    public void culturelandPaymentSendsTheCoinsAndIsReported() throws Exception {
        AppActivity game = KrStorePay.start();
        KrStorePay.pay(game, EfunPayType.PAY_CULTURELAND, KrStorePay.userId(), null);
        EfunGuidestoreActivity store = KrStorePay.open(game, EfunGuidestoreActivity.class);
        // not signed in to Cultureland: its login-to-pay page signs the user in, who then pays
        Cultureland.paid = true;
        tapItem(store, 1);
        KrStorePay.returnResult(game, store);

        waitFor(() -> !KrStorePay.results.isEmpty());
        String efunOrderId = KrStorePay.results.get(0).substring("success ".length());
        assertTrue(KrStorePay.results.get(0), efunOrderId.startsWith("CL"));
        waitFor(() -> !EfunStorePayServer.credited.isEmpty());
        assertEquals(efunOrderId + " " + KrStorePay.userId() + " twldj_cl_5500", EfunStorePayServer.credited.get(0));
        assertTrue(Cultureland.signedIn);
    }

    @Test
    public void noCoinsWithoutAPaidPayment() throws Exception {
        AppActivity game = KrStorePay.start();
        Cultureland.signedIn = true;
        KrStorePay.pay(game, EfunPayType.PAY_CULTURELAND, KrStorePay.userId(), null);
        EfunGuidestoreActivity store = KrStorePay.open(game, EfunGuidestoreActivity.class);
        tapItem(store, 0);
        KrStorePay.returnResult(game, store);

        assertEquals("[failure]", KrStorePay.results.toString());
        assertTrue(StandInServer.get().requests.stream().anyMatch(r -> r.path.equals("/dynamicPay_checkout.shtml")));
        assertFalse(coinRequestSent());
        assertTrue(EfunStorePayServer.credited.isEmpty());
    }
}
