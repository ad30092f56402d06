package com.talnora.interfaces.feature.pay.impl;

import static com.bririrex.game.SGStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.bririrex.game.MStart;
import com.pelnotec.twldj.AppActivity;
import com.talnora.os.sdk.google.EfunTstorePayKRActivity;
import com.talnora.sdk.entrance.constant.EfunPayType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.EfunStorePayServer;
import standin.OneStore;
import standin.StandInServer;

/** OneStore pay (PAY_TSTROE) through EfunSDK.efunPay: EfunPayTstore → EfunTstorePayKRActivity → OneStore → Efun pay server. */
@RunWith(RobolectricTestRunner.class)
public class EfunPayTstoreTest {

    @After
    public void reset() {
        MStart.reset();
    }

    @Test
    public void oneStorePurchaseIsVerifiedConsumedAndReported() throws Exception {
        AppActivity game = KrStorePay.start();
        KrStorePay.pay(game, EfunPayType.PAY_TSTROE, KrStorePay.userId(), "twldj_os_1100");
        EfunTstorePayKRActivity pay = KrStorePay.open(game, EfunTstorePayKRActivity.class);
        // no OneStore account on the device yet: the user agrees to log in, then logs in on OneStore's screen
        KrStorePay.pressAlertOk();
        KrStorePay.oneStoreScreen(pay);
        OneStore.paid = true;
        KrStorePay.oneStoreScreen(pay);
        KrStorePay.returnResult(game, pay);

        waitFor(() -> !KrStorePay.results.isEmpty());
        String efunOrderId = KrStorePay.results.get(0).substring("success ".length());
        assertTrue(KrStorePay.results.get(0), efunOrderId.startsWith("OS"));
        assertEquals(efunOrderId + " " + KrStorePay.userId() + " twldj_os_1100", EfunStorePayServer.credited.get(0));
        assertTrue(OneStore.unconsumed(game.getPackageName()).isEmpty());
    }

    @Test
    public void cancelOnTheOneStoreScreenIsAFailure() throws Exception {
        AppActivity game = KrStorePay.start();
        OneStore.signedIn = true;
        KrStorePay.pay(game, EfunPayType.PAY_TSTROE, KrStorePay.userId(), "twldj_os_1100");
        EfunTstorePayKRActivity pay = KrStorePay.open(game, EfunTstorePayKRActivity.class);
        KrStorePay.oneStoreScreen(pay);
        KrStorePay.returnResult(game, pay);

        assertEquals("[failure]", KrStorePay.results.toString());
        assertTrue(EfunStorePayServer.credited.isEmpty());
    }

    @Test
    public void aPurchaseNotSignedForTheGamesPublicKeyIsRefused() throws Exception {
        AppActivity game = KrStorePay.start();
        OneStore.signedIn = true;
        OneStore.paid = true;
        KrStorePay.pay(game, EfunPayType.PAY_TSTROE, KrStorePay.userId(), "twldj_os_1100");
        EfunTstorePayKRActivity pay = KrStorePay.open(game, EfunTstorePayKRActivity.class);
        // the purchase screen's answer altered on its way: another product than OneStore signed
        waitFor(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        Intent screen = shadowOf(pay).getNextStartedActivityForResult().intent;
        Intent data = OneStore.answer(screen);
        data.putExtra("purchaseData", data.getStringExtra("purchaseData").replace("twldj_os_1100", "twldj_os_99000"));
        shadowOf(pay).receiveResult(screen, Activity.RESULT_OK, data);
        KrStorePay.pressAlertOk();
        KrStorePay.returnResult(game, pay);

        assertEquals("[failure]", KrStorePay.results.toString());
        assertFalse(StandInServer.get().requests.stream().anyMatch(r -> r.path.equals("/onestore_callbackBySDK.shtml")));
    }

    @Test
    public void anUnverifiedPurchaseStaysUnconsumedAndIsDeliveredBeforeTheNextPurchase() throws Exception {
        AppActivity game = KrStorePay.start();
        OneStore.signedIn = true;
        OneStore.paid = true;
        // the coin server's check answers nothing on either address
        EfunStorePayServer.empty.add("pay.efun.example/onestore_callbackBySDK.shtml");
        EfunStorePayServer.empty.add("pay-spare.efun.example/onestore_callbackBySDK.shtml");
        KrStorePay.pay(game, EfunPayType.PAY_TSTROE, KrStorePay.userId(), "twldj_os_1100");
        EfunTstorePayKRActivity pay = KrStorePay.open(game, EfunTstorePayKRActivity.class);
        KrStorePay.oneStoreScreen(pay);
        KrStorePay.pressAlertOk();
        KrStorePay.returnResult(game, pay);
        assertEquals("[failure]", KrStorePay.results.toString());
        assertEquals(1, OneStore.unconsumed(game.getPackageName()).size());
        assertTrue(EfunStorePayServer.credited.isEmpty());

        // the next pay first has the paid purchase checked and consumed, then buys the new product
        EfunStorePayServer.empty.clear();
        KrStorePay.results.clear();
        KrStorePay.pay(game, EfunPayType.PAY_TSTROE, KrStorePay.userId(), "twldj_os_5500");
        pay = KrStorePay.open(game, EfunTstorePayKRActivity.class);
        waitFor(() -> EfunStorePayServer.credited.size() == 1);
        assertTrue(EfunStorePayServer.credited.get(0), EfunStorePayServer.credited.get(0).endsWith(" twldj_os_1100"));
        waitFor(() -> OneStore.unconsumed(game.getPackageName()).isEmpty());
        KrStorePay.oneStoreScreen(pay);
        KrStorePay.returnResult(game, pay);
        assertTrue(KrStorePay.results.toString(), KrStorePay.results.get(0).startsWith("success OS"));
        assertTrue(EfunStorePayServer.credited.get(1), EfunStorePayServer.credited.get(1).endsWith(" twldj_os_5500"));
    }

    @Test
    public void anEmptyReplyFromThePreferredAddressIsRetriedOnTheSpare() throws Exception {
        AppActivity game = KrStorePay.start();
        OneStore.signedIn = true;
        OneStore.paid = true;
        EfunStorePayServer.empty.add("pay.efun.example");
        KrStorePay.pay(game, EfunPayType.PAY_TSTROE, KrStorePay.userId(), "twldj_os_1100");
        EfunTstorePayKRActivity pay = KrStorePay.open(game, EfunTstorePayKRActivity.class);
        KrStorePay.oneStoreScreen(pay);
        KrStorePay.returnResult(game, pay);

        assertTrue(KrStorePay.results.toString(), KrStorePay.results.get(0).startsWith("success OS"));
        assertEquals(1, EfunStorePayServer.credited.size());
    }

    @Test
    public void aReplyThatIsNotJsonFromThePreferredAddressIsRetriedOnTheSpareWithNoErrorShown() throws Exception {
        AppActivity game = KrStorePay.start();
        OneStore.signedIn = true;
        OneStore.paid = true;
        EfunStorePayServer.notJson.add("pay.efun.example");
        KrStorePay.pay(game, EfunPayType.PAY_TSTROE, KrStorePay.userId(), "twldj_os_1100");
        EfunTstorePayKRActivity pay = KrStorePay.open(game, EfunTstorePayKRActivity.class);
        KrStorePay.oneStoreScreen(pay);
        KrStorePay.returnResult(game, pay);

        assertEquals(1, EfunStorePayServer.credited.size());
        assertTrue(KrStorePay.results.toString(), KrStorePay.results.get(0).startsWith("success OS"));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(dialog -> dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)));
    }

    @Test
    public void noPayWithoutAUserId() throws Exception {
        AppActivity game = KrStorePay.start();
        KrStorePay.pay(game, EfunPayType.PAY_TSTROE, "", "twldj_os_1100");
        KrStorePay.pay(game, EfunPayType.PAY_CULTURELAND, "", null);
        assertNull(shadowOf(game).peekNextStartedActivityForResult());
        assertTrue(KrStorePay.results.isEmpty());
    }
}
