/*
 * Handles an HTTP response by logging the body through both SGLog and android.util.Log and parsing
 * it into an SGDataJson, then passes only the parsed result, with no Bundle, to the caller's
 * SGCommonResult; with a null callback the body is still parsed and logged.
 */
package com.bririrex.game;

import android.util.Log;

import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.game.utils.SGLog;
import com.bririrex.sdk.net.SGDataJson;
import com.bririrex.sdk.net.SGResponseJson;

final class LoggingResultDelegate extends SGHttpRequestDelegate {
    final SGCore core;
    private final SGCommonResult callback;

    LoggingResultDelegate(SGCore core, SGCommonResult callback) {
        this.core = core;
        this.callback = callback;
    }

    @Override
    public void onComplete(SGResponseJson response) {
        SGLog.i("SGCore", response.bodyString());
        SGDataJson loginDataJson = new SGDataJson();
        loginDataJson = loginDataJson.init(response.bodyString(), true);
        Log.i("SGCore", response.bodyString());
        if (callback != null) {
            callback.onComplete(loginDataJson.getResult());
        }
    }
}
