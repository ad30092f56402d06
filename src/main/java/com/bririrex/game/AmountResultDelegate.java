/*
 * Handles an HTTP response that may carry an amount: it parses the body into an SGDataJson and
 * reports the result to the caller's SGCommonResult, adding the amount in a Bundle under "amount"
 * when it is usable.
 */
package com.bririrex.game;

import android.os.Bundle;

import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.game.utils.SGLog;
import com.bririrex.sdk.net.SGDataJson;
import com.bririrex.sdk.net.SGResponseJson;
import com.bririrex.sdk.utils.SGUtils;

final class AmountResultDelegate extends SGHttpRequestDelegate {
    final SGCore core;
    private final SGCommonResult callback;

    AmountResultDelegate(SGCore core, SGCommonResult callback) {
        this.core = core;
        this.callback = callback;
    }

    @Override
    public void onComplete(SGResponseJson response) {
        SGLog.i("SGCore", response.bodyString());
        SGDataJson amountDataJson = new SGDataJson();
        amountDataJson = amountDataJson.init(response.bodyString(), true);
        if (callback != null) {
            // The amount goes on only when the response is OK or has code 130101 and its "amount"
            // string is non-empty; otherwise the callback gets the result alone, with no Bundle.
            if (!(amountDataJson.isOK() || 130101 == amountDataJson
                    .getCode())
                    || SGUtils.isNullOrEmpty(amountDataJson.getString
                    ("amount"))) {
                callback.onComplete(amountDataJson.getResult());
            } else {
                Bundle data = new Bundle();
                String amount = amountDataJson.getString("amount");
                data.putString("amount", amount);
                callback.onComplete(amountDataJson.getResult(), data);
            }
        }
    }
}
