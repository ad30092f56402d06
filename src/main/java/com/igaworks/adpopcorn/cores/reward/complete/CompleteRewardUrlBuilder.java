/*
 * Builds the URL that completes a pending client reward, signing it with keys stored earlier by
 * setCredentials. The signed fields and the SDK version are joined into one query string, which is
 * Base64-encoded into the q parameter. The URL is kept in rewardUrl and also returned.
 */
package com.igaworks.adpopcorn.cores.reward.complete;

import android.content.Context;

import com.igaworks.adpopcorn.cores.common.APUpdateLog;
import com.igaworks.adpopcorn.cores.common.DeviceUtils;
import com.igaworks.util.IgawBase64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

public class CompleteRewardUrlBuilder {
    private String mediaKey = null;
    private String secretKey = null;
    private String rewardUrl = null;
    private String sdkVersion = APUpdateLog.SDK_VERSION;

    /**
     * Must run before buildCompleteRewardUrl; until then both keys are null, and string
     * concatenation would sign the text "null" in their place.
     */
    public void setCredentials(String mediaKey, String secretKey, Context context) {
        this.mediaKey = mediaKey;
        this.secretKey = secretKey;
    }

    public String buildCompleteRewardUrl(String userId, String callbackToken, String requestTime, String rewardToken, String advertisingId)
            throws InvalidKeyException, NoSuchAlgorithmException {
        // The input is a plain concatenation of media key, user, time and reward token. With "m",
        // "u", "t" and "r" the text signed is "mutr".
        String signatureInput = this.mediaKey + userId + requestTime + rewardToken;
        String signature = DeviceUtils.makeSignature(this.secretKey, signatureInput);

        // The whole query, signature included, is Base64-encoded as one value, so the server
        // receives a single q parameter.
        String encodedParams = IgawBase64.encodeString(
                String.format("media_key=%s&usn=%s&cv=%s&sign=%s&rkey=%s&version=%s&google_ad_id=%s",
                        this.mediaKey, userId, requestTime, signature, rewardToken, this.sdkVersion, advertisingId));

        this.rewardUrl = "https://api.adpopcorn.com/ap/v3/sdk/media/mediaservice.svc/CompletePendingClientReward?q=" + encodedParams;
        return this.rewardUrl;
    }
}
