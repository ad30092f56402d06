/*
 * Handles an HTTP response by logging its body with android.util.Log only and parsing it into an
 * SGDataJson, then hands the parsed result, with no extra data, to the caller's SGCommonResult if
 * one was given.
 */
package com.bririrex.game;

import android.util.Log;

import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.sdk.net.SGDataJson;
import com.bririrex.sdk.net.SGResponseJson;

final class PlainLoggingResultDelegate extends SGHttpRequestDelegate {
    final SGCore core;
    private final SGCommonResult callback;

    PlainLoggingResultDelegate(SGCore core, SGCommonResult callback) {
        this.core = core;
        this.callback = callback;
    }

    @Override
    public void onComplete(SGResponseJson response) {
        Log.i("SGCore", response.bodyString());
        SGDataJson loginDataJson = new SGDataJson();
        loginDataJson = loginDataJson.init(response.bodyString(), true);
        if (callback != null) {
            callback.onComplete(loginDataJson.getResult());
        }
    }
}
