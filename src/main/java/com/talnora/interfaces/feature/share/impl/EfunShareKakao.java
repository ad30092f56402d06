/*
 * Shares content through a Kakao link and reports the result to the caller. share first records a
 * "kakao_share" tracking event, then passes the entity's template id, caption and content to
 * EfunShare.share. The asynchronous outcome is relayed to the entity's share callback only when
 * one is set. shouldShareWithType answers false for every activity and type.
 */
package com.talnora.interfaces.feature.share.impl;

import android.app.Activity;
import android.os.Bundle;

import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.share.IEfunShare;
import com.talnora.kr.adsutil.EfunKrAdsUtils;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.kakao.kakaolink.share.EfunShare;
import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;

public class EfunShareKakao extends EfunBaseProduct implements IEfunShare { // 分享(kakao)实现类

    @Override
    public void share(final Activity act, final EfunShareEntity entity) {
        // The event is recorded before the share starts, so it is logged even when the share later
        // fails.
        EfunKrAdsUtils.getInstance().trackEvent(act, "kakao_share", "kakao_share", "", "", "", "", "", null);

        EfunShare.share(act, entity.getTemplateId(), entity.getShareCaption(), entity.getShareContent(), new ResponseCallback<KakaoLinkResponse>() {
            @Override
            public void onFailure(ErrorResult errorResult) {
                // The callback is optional, and without one the error is dropped. The failure
                // Bundle carries the Kakao error text under "message".
                if (entity.getEfunShareCallback() != null) {
                    Bundle data = new Bundle();
                    data.putString("message", errorResult.getErrorMessage());
                    entity.getEfunShareCallback().onShareFail(data);
                }
            }

            @Override
            public void onSuccess(KakaoLinkResponse result) {
                if (entity.getEfunShareCallback() != null) {
                    // Success sends an empty Bundle, so the receiver learns only that sharing
                    // finished.
                    entity.getEfunShareCallback().onShareSuccess(new Bundle());
                }
            }
        });
    }

    @Override
    public boolean shouldShareWithType(Activity act, EfunShareType type) {
        return false;
    }
}
