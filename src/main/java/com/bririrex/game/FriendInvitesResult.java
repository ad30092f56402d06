/*
 * Handles an HTTP response by parsing the body and copying the "userInvites" array from its info
 * object into a Bundle under "friend_inviters" as a JSON string, then passing the result and
 * Bundle to the caller's SGCommonResult.
 */
package com.bririrex.game;

import android.os.Bundle;

import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.game.utils.SGLog;
import com.bririrex.sdk.net.SGDataJson;
import com.bririrex.sdk.net.SGResponseJson;
import com.bririrex.sdk.utils.SGJson;

import org.json.JSONArray;

final class FriendInvitesResult extends SGHttpRequestDelegate {
    final SGCore core;
    private final SGCommonResult callback;

    FriendInvitesResult(SGCore core, SGCommonResult callback) {
        this.core = core;
        this.callback = callback;
    }

    @Override
    public void onComplete(SGResponseJson response) {
        SGLog.i("CORE", "response:" + response.bodyString());
        SGDataJson dataJson = new SGDataJson();
        dataJson = dataJson.init(response.bodyString(), true);
        Bundle data = new Bundle();
        if (dataJson.isOK()) {
            JSONArray invitesJsonArray = SGJson.queryAsArray(dataJson
                    .infoJO(), "userInvites");
            // A failed response or a missing array leaves the Bundle empty, but it is still
            // delivered, so callers must allow for an absent "friend_inviters" key.
            if (invitesJsonArray != null) {
                data.putString("friend_inviters", invitesJsonArray.toString());
            }
        }
        if (callback != null) {
            callback.onComplete(dataJson.getResult(), data);
        }
    }
}
