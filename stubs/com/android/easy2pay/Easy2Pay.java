// Stand-in for the Easy2Pay SMS billing SDK (com.android.easy2pay): sends no SMS; a purchase ends unpaid unless a test sets paid.
package com.android.easy2pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * purchase() answers on the main looper: status 200 when {@link #paid} is set, else 600 (not charged). While the
 * Activity is paused (onActivityPause) the answer waits for onActivityResume.
 */
public class Easy2Pay {

    public enum Language {EN, TH, MS, ID, VI}

    /** set by a test: the next purchases are charged */
    public static boolean paid;
    /** the purchases received, "ptxId userId priceId mcc mnc" */
    public static final List<String> purchases = new ArrayList<String>();

    private static int txSeq;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String partnerId;
    private final String mcc;
    private final String mnc;
    private Easy2PayListener listener;
    private boolean paused;
    private Runnable pendingResult;

    public Easy2Pay(Context context, String partnerId, String secretKey, int waitSeconds, boolean fullScreen, String mcc,
                    String mnc, Language language) {
        this.partnerId = partnerId;
        this.mcc = mcc;
        this.mnc = mnc;
    }

    public void setEasy2PayListener(Easy2PayListener listener) {
        this.listener = listener;
    }

    public void purchase(final String ptxId, final String userId, final String priceId) {
        purchases.add(ptxId + " " + userId + " " + priceId + " " + mcc + " " + mnc);
        final String txId = partnerId + "-" + (++txSeq);
        final boolean charged = paid;
        pendingResult = new Runnable() {
            @Override
            public void run() {
                if (paused) {
                    return;
                }
                pendingResult = null;
                if (charged) {
                    listener.onPurchaseResult(ptxId, userId, priceId, txId, 200, "Success");
                } else {
                    listener.onPurchaseResult(ptxId, userId, priceId, txId, 600, "Not charged");
                }
            }
        };
        handler.post(pendingResult);
    }

    public void onActivityResume() {
        paused = false;
        if (pendingResult != null) {
            handler.post(pendingResult);
        }
    }

    public void onActivityPause() {
        paused = true;
    }
}
