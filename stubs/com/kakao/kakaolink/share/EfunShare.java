// Stand-in for Efun's KakaoLink wrapper (com.kakao.kakaolink.share.EfunShare): sends the custom template to KakaoTalk by its kakaolink:// intent.
package com.kakao.kakaolink.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;

import java.util.LinkedHashMap;
import java.util.Map;

public class EfunShare {

    public static final String KAKAOTALK_PACKAGE = "com.kakao.talk";

    /** the template's arguments are the caption and the content */
    public static void share(Activity activity, String templateId, String caption, String content,
                             ResponseCallback<KakaoLinkResponse> callback) {
        if (TextUtils.isEmpty(templateId)) {
            callback.onFailure(new ErrorResult("template id is empty"));
            return;
        }
        Map<String, String> args = new LinkedHashMap<String, String>();
        args.put("caption", caption);
        args.put("content", content);
        Uri.Builder uri = new Uri.Builder().scheme("kakaolink").authority("send")
                .appendQueryParameter("template_id", templateId);
        for (Map.Entry<String, String> arg : args.entrySet()) {
            uri.appendQueryParameter("template_args[" + arg.getKey() + "]", arg.getValue() == null ? "" : arg.getValue());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build()).setPackage(KAKAOTALK_PACKAGE);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            callback.onFailure(new ErrorResult("KakaoTalk is not installed"));
            return;
        }
        activity.startActivity(intent);
        callback.onSuccess(new KakaoLinkResponse());
    }
}
