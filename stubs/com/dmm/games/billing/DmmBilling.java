// Stand-in for DMM GAMES' payment SDK: DMM's payment screen and its record of payments not yet settled by the game's server.
package com.dmm.games.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A payment is cancelled by the player unless a test sets {@link #paid}; a paid payment stays unsettled until {@link #settle}.
 */
public class DmmBilling {

    public interface PurchaseListener {
        void onPurchased(DmmPayment payment);

        void onCancelled();
    }

    public interface QueryListener {
        void onResult(List<DmmPayment> unsettled);

        void onError(String message);
    }

    // DMM's state; a test sets it, reset() restores it
    /** the player pays the payments he is asked for */
    public static volatile boolean paid;
    /** DMM's payment service can be reached */
    public static volatile boolean available = true;
    /** payments made and not settled yet */
    public static final List<DmmPayment> unsettled = new CopyOnWriteArrayList<DmmPayment>();

    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void reset() {
        paid = false;
        available = true;
        unsettled.clear();
    }

    /** DMM's payment screen for the game's order */
    public static void purchase(Activity activity, String orderId, String productId, final PurchaseListener listener) {
        if (paid && available) {
            final DmmPayment payment = new DmmPayment("dmm-" + UUID.randomUUID(), orderId, productId);
            unsettled.add(payment);
            main.post(() -> listener.onPurchased(payment));
        } else {
            main.post(listener::onCancelled);
        }
    }

    public static void queryUnsettled(final QueryListener listener) {
        if (!available) {
            main.post(() -> listener.onError("DMM payment service unavailable"));
            return;
        }
        final List<DmmPayment> payments = new ArrayList<DmmPayment>(unsettled);
        main.post(() -> listener.onResult(payments));
    }

    /** the game has delivered the payment */
    public static boolean settle(String paymentId) {
        synchronized (unsettled) {
            for (DmmPayment payment : unsettled) {
                if (available && payment.getPaymentId().equals(paymentId)) {
                    unsettled.remove(payment);
                    return true;
                }
            }
        }
        return false;
    }
}
