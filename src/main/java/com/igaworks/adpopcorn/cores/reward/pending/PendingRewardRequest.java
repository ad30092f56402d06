/*
 * Builds the signed URL that asks for a user's pending client rewards. setCredentials stores the
 * media key, user and secret key. buildPendingRewardUrl then takes the current time in
 * milliseconds, records it as the reward tag and in RewardSession.pendingTimestamp, and signs
 * media key, user and that time. The signed query is Base64-encoded into the q parameter. With no
 * secret key, no URL is built.
 */
package com.igaworks.adpopcorn.cores.reward.pending;

import android.content.Context;

import com.igaworks.adpopcorn.cores.common.APUpdateLog;
import com.igaworks.adpopcorn.cores.common.DeviceUtils;
import com.igaworks.adpopcorn.cores.session.RewardSession;
import com.igaworks.util.IgawBase64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.util.Date;

public class PendingRewardRequest {
    private String mediaKey = null;
    private String userId = null;
    private String secretKey = null;
    private String cachedSignature = null;
    private String cachedToken = null;
    private String rewardTag;
    private String pendingRewardUrl = null;
    private String sdkVersion = APUpdateLog.SDK_VERSION;

    public String getMediaKey() {
        return this.mediaKey;
    }

    public void setRewardTag(String tag) {
        this.rewardTag = tag;
    }

    public void setCredentials(String mediaKey, String userId, String secretKey, Context context) {
        this.mediaKey = mediaKey;
        this.userId = userId;
        this.secretKey = secretKey;
    }

    public String getUserId() {
        return this.userId;
    }

    public String buildPendingRewardUrl(String advertisingId) throws InvalidKeyException, NoSuchAlgorithmException {
        java.util.Date now = new java.util.Date();
        // The value is milliseconds since the epoch; wrapping the Date in a Timestamp returns the
        // same count, which is then written as decimal text.
        String timestamp = Long.toString(new Timestamp(now.getTime()).getTime());
        // The reward tag is updated before the secret-key check, so it changes even when the
        // method returns null.
        setRewardTag(timestamp);

        if (getSecretKey() != null) {
            // Shared so the matching completion request can reuse the same timestamp.
            RewardSession.pendingTimestamp = timestamp;
            // The signed text has no reward token, unlike the completion URL: media key "m", user
            // "u" and time "t" give "mut".
            String signatureInput = getMediaKey() + getUserId() + timestamp;
            String signature = DeviceUtils.makeSignature(getSecretKey(), signatureInput);

            String encodedParams = IgawBase64.encodeString(
                    String.format("media_key=%s&usn=%s&cv=%s&sign=%s&version=%s&google_ad_id=%s",
                            getMediaKey(), getUserId(), timestamp, signature, this.sdkVersion, advertisingId));

            this.pendingRewardUrl = "https://api.adpopcorn.com/ap/v3/sdk/media/mediaservice.svc/GetPendingClientReward?q=" + encodedParams;
            return this.pendingRewardUrl;
        }
        // Returned when setCredentials has not supplied a secret key;
        // RewardSession.pendingTimestamp is then left unchanged.
        return null;
    }

    public String getSecretKey() {
        return this.secretKey;
    }
}
