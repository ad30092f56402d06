/*
 * Callback wrapper for a friend-inviters query. On success it parses the "friend_inviters" JSON
 * array from the data bundle and keeps only entries whose "channelId" matches the captured
 * channel, ignoring case. It forwards the filtered array under the same key in a new bundle. On
 * failure the callback gets the original result with an empty bundle.
 */
package com.bririrex.game;

import android.os.Bundle;

import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.model.SGResult;
import com.bririrex.sdk.utils.SGJson;

import org.json.JSONArray;
import org.json.JSONObject;

final class FriendInvitersResult extends SGCommonResult {
    final SGCore core;
    private final SGCommonResult callback;
    private final String channelid;

    FriendInvitersResult(SGCore core, SGCommonResult callback, String channelid) {
        this.core = core;
        this.callback = callback;
        this.channelid = channelid;
    }

    @Override
    public void onComplete(SGResult result, Bundle data) {
        Bundle realData = new Bundle();
        if (result.isOK()) {
            String invtersStr = data.getString("friend_inviters");
            JSONArray invtersJArray = SGJson.parseAsArray(invtersStr);
            JSONArray realInvtersJArray = new JSONArray();
            // Walking from the last index down puts kept entries in reverse order: for [A(ch1),
            // B(ch2), C(ch1)] and channel "ch1" the output is [C, A].
            for (int i = invtersJArray.length() - 1; i >= 0; --i) {
                JSONObject inviteJObject = SGJson.getAsObject(invtersJArray,
                        i);
                if (inviteJObject != null) {
                    String channelId = SGJson.queryAsString(inviteJObject,
                            "channelId");
                    if (channelId.equalsIgnoreCase(channelid)) {
                        realInvtersJArray.put(inviteJObject);
                    }
                }

            }
            realData.putString("friend_inviters", realInvtersJArray.toString());

        }

        if (callback != null) {
            callback.onComplete(result, realData);
        }

    }
}
