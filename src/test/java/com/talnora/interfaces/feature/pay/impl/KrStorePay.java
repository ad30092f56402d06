package com.talnora.interfaces.feature.pay.impl;

import static com.bririrex.game.SGStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.bririrex.game.MStart;
import com.bririrex.game.MWrapper;
import com.bririrex.game.SGStart;
import com.pelnotec.twldj.AppActivity;
import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunPayEntity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.EfunStorePayServer;
import standin.OneStore;
import standin.StandInServer;

/**
 * The game on channel m (Efun SDK, KR) with a logged-in user, paying as a caller of the SDK does; the test plays
 * Android's part (delivering Activity results) and the user's on the store screens.
 */
class KrStorePay {

    /** what the game's pay callback heard: "success <efunOrderId>" or "failure" */
    static final List<String> results = Collections.synchronizedList(new ArrayList<String>());

    static AppActivity start() throws Exception {
        SGStart.servers();
        AppActivity game = MStart.start();
        EfunStorePayServer.install(StandInServer.get());
        MStart.login(5);
        StandInServer.get().requests.clear();
        results.clear();
        return game;
    }

    static void pay(Activity game, EfunPayType type, String userId, String productId) {
        EfunSDK.getInstance().efunPay(game, new EfunPayEntity(type, userId, "s1", "r1", "Hero", "12", "order-7",
                productId, "0", "1100", new EfunPayCallBack() {
            @Override
            public void onPaySuccess(Bundle bundle) {
                results.add("success " + bundle.getString("efunOrderId"));
            }

            @Override
            public void onPayFailure(Bundle bundle) {
                results.add("failure");
            }
        }));
    }

    static String userId() {
        return MWrapper.efunUserId;
    }

    private static Intent payIntent;

    /** the pay Activity that the game started for a result, created as Android would */
    static <T extends Activity> T open(Activity game, Class<T> type) {
        payIntent = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), payIntent.getComponent().getClassName());
        return Robolectric.buildActivity(type, payIntent).setup().get();
    }

    /** once the pay Activity has finished, Android hands its result to the game */
    static void returnResult(Activity game, Activity pay) throws Exception {
        waitFor(pay::isFinishing);
        shadowOf(game).receiveResult(payIntent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
    }

    /** the user on the OneStore screen that the pay Activity started (login or purchase) */
    static void oneStoreScreen(Activity pay) throws Exception {
        waitFor(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult screen = shadowOf(pay).getNextStartedActivityForResult();
        Intent data = OneStore.answer(screen.intent);
        shadowOf(pay).receiveResult(screen.intent, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
    }

    /** presses OK on the alert that the pay Activity shows; returns its message */
    static String pressAlertOk() throws Exception {
        final AlertDialog[] alert = new AlertDialog[1];
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()) {
                    alert[0] = (AlertDialog) dialog;
                }
            }
            return alert[0] != null;
        });
        String message = shadowOf(alert[0]).getMessage().toString();
        alert[0].getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return message;
    }
}
