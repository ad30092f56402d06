package com.meldaro.twplatform.modules.cs;

import android.content.Context;

import com.meldaro.twplatform.entrance.PlatformEntity;
import com.meldaro.twplatform.http.DomainHelper;
import com.meldaro.twplatform.manager.bean.MemberInfo;
import com.meldaro.twplatform.modules.base.BasePresenter;
import com.meldaro.twplatform.modules.cs.bean.CsCreateResult;
import com.meldaro.twplatform.modules.cs.bean.GameServerRole;
import com.meldaro.twplatform.modules.cs.bean.ImageUpLoad;
import com.meldaro.twplatform.modules.cs.bean.QuestionList;
import com.meldaro.twplatform.modules.cs.bean.ReplyCount;
import com.talnora.core.res.EfunResConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * 客服的数据请求, 结果交给仍在显示的客服页面
 */
public class CsPresenter extends BasePresenter<CsBaseFragment> {
    public static final String CS_REPLY_COUNT = "cs_replyCount.shtml";
    public static final String CS_QUESTION_LIST = "cs_questionList.shtml";
    public static final String CS_GAME_SERVER_ROLE = "cs_findGameServerRole.shtml";
    public static final String CS_IMAGE_UPLOAD = "cs_imageUploadByChar.shtml";
    public static final String CS_CREATE = "cs_create.shtml";

    private Context context() {
        return mView.getContext();
    }

    public void checkReplyCount(String token) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        post(DomainHelper.getPlatformPreferredUrl(context()), null, CS_REPLY_COUNT, params, new Result<ReplyCount>(ReplyCount.class) {
            @Override
            protected void deliver(ReplyCount result) {
                mView.setReplyCount(result);
            }
        });
    }

    public void getQuestionList(String token) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        post(DomainHelper.getPlatformPreferredUrl(context()), null, CS_QUESTION_LIST, params, new Result<QuestionList>(QuestionList.class) {
            @Override
            protected void deliver(QuestionList result) {
                mView.setQuestionList(result);
            }
        });
    }

    public void getMemberInfo(PlatformEntity entity) {
        requestMemberInfo(context(), entity, new Result<MemberInfo>(MemberInfo.class) {
            @Override
            protected void deliver(MemberInfo result) {
                mView.setMemberInfo(result);
            }
        });
    }

    public void findGameServerRole(PlatformEntity entity) {
        Map<String, String> params = new HashMap<>();
        params.put("gameCode", entity.getGameCode());
        params.put("serverCode", entity.getServerCode());
        params.put("uid", entity.getUid());
        params.put("language", EfunResConfiguration.getSDKLanguage(context()));
        params.put("sign", entity.getSign());
        params.put("timestamp", entity.getTimestamp());
        post(DomainHelper.getPlatformPreferredUrl(context()), null, CS_GAME_SERVER_ROLE, params, new Result<GameServerRole>(GameServerRole.class) {
            @Override
            protected void deliver(GameServerRole result) {
                mView.setGameServerRole(result);
            }
        });
    }

    public void imageUploadByChar(PlatformEntity entity, String name, String data) {
        Map<String, String> params = new HashMap<>();
        params.put("gameCode", entity.getGameCode());
        params.put("uid", entity.getUid());
        params.put("sign", entity.getSign());
        params.put("timestamp", entity.getTimestamp());
        params.put("fileName", name);
        params.put("imgData", data);
        post(DomainHelper.getImgUploadPreferredUrl(context()), DomainHelper.getImgUploadSpareUrl(context()), CS_IMAGE_UPLOAD, params,
                new Result<ImageUpLoad>(ImageUpLoad.class) {
                    @Override
                    protected void deliver(ImageUpLoad result) {
                        mView.setImageUpLoadResult(result);
                    }
                });
    }

    public void csCreate(String gameCode, String email, String phone, String imgUrl, String problemType, String title, String content,
                         String roleId, String roleName, String serverCode, String sdkToken, String wechat) {
        Map<String, String> params = new HashMap<>();
        params.put("gameCode", gameCode);
        params.put("email", email);
        params.put("phone", phone);
        params.put("imgUrl", imgUrl);
        params.put("problemType", problemType);
        params.put("title", title);
        params.put("content", content);
        params.put("roleId", roleId);
        params.put("roleName", roleName);
        params.put("serverCode", serverCode);
        params.put("sdkToken", sdkToken);
        params.put("wechat", wechat);
        params.put("language", EfunResConfiguration.getSDKLanguage(context()));
        post(DomainHelper.getPlatformPreferredUrl(context()), null, CS_CREATE, params, new Result<CsCreateResult>(CsCreateResult.class) {
            @Override
            protected void deliver(CsCreateResult result) {
                mView.csCreateResult(result);
            }
        });
    }
}
