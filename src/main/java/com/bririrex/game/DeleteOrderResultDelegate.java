/*
 * Handles an HTTP response whose body has a "deleteOrder" field, turning that field into a boolean
 * and passing it in a Bundle, with the parsed result, to the caller's SGCommonResult.
 */
package com.bririrex.game;

import android.os.Bundle;

import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.game.utils.SGLog;
import com.bririrex.sdk.net.SGDataJson;
import com.bririrex.sdk.net.SGResponseJson;

final class DeleteOrderResultDelegate extends SGHttpRequestDelegate {
    final SGCore core;
    private final SGCommonResult callback;

    DeleteOrderResultDelegate(SGCore core, SGCommonResult callback) {
        this.core = core;
        this.callback = callback;
    }

    @Override
    public void onComplete(SGResponseJson response) {
        SGLog.i("SGCore", response.bodyString());
        SGDataJson resultDataJson = new SGDataJson();
        resultDataJson = resultDataJson.init(response.bodyString());
        resultDataJson.isOK();
        if (callback != null) {
            Bundle data = new Bundle();
            // A missing "deleteOrder" defaults to "0", so the flag is true only for the value 1;
            // for example "2" yields false.
            int deleteOrder = Integer.parseInt(resultDataJson.getString(
                    "deleteOrder", "0"));
            data.putBoolean("deleteOrder", deleteOrder == 1);
            callback.onComplete(resultDataJson.getResult(), data);
        }
    }
}
