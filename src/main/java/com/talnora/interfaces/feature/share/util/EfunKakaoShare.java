/*
 * Builds EfunShareEntity objects of type EFUN_SHARE_KAKAO, filling only the template id, caption
 * and content that the Kakao share reads. The two overloads differ only in whether a share
 * callback is passed to the constructor.
 */
package com.talnora.interfaces.feature.share.util;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

public class EfunKakaoShare { // 封装方法，用于分享(kakao)

    public static EfunShareEntity getKakaoShareEntity(String shareCaption, String shareContent, String templateId) {
        // Every other constructor argument is null or false. An entity from this overload has no
        // callback, so the share result is not reported back to the caller.
        EfunShareEntity entity = new EfunShareEntity(EfunShareType.EFUN_SHARE_KAKAO, null, null, null, null, null, null, false, null, null, null, null);
        entity.setTemplateId(templateId);
        entity.setShareCaption(shareCaption);
        entity.setShareContent(shareContent);

        return entity;
    }

    public static EfunShareEntity getKakaoShareEntity(String shareCaption, String shareContent, String templateId, EfunShareCallback efunShareCallback) {
        // Same as the overload above, except that the callback is passed as the final constructor
        // argument.
        EfunShareEntity entity = new EfunShareEntity(EfunShareType.EFUN_SHARE_KAKAO, null, null, null, null, null, null, false, null, null, null, efunShareCallback);
        entity.setTemplateId(templateId);
        entity.setShareCaption(shareCaption);
        entity.setShareContent(shareContent);

        return entity;
    }
}
