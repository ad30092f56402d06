package com.meldaro.twplatform.modules.person;

import android.content.Context;

import com.meldaro.twplatform.entrance.PlatformEntity;
import com.meldaro.twplatform.http.DomainHelper;
import com.meldaro.twplatform.manager.bean.MemberInfo;
import com.meldaro.twplatform.modules.base.BasePresenter;
import com.meldaro.twplatform.modules.person.bean.GiftHandleGiftStatus;
import com.meldaro.twplatform.modules.person.bean.GiftList;
import com.meldaro.twplatform.modules.person.bean.GiftMaxCreatedTime;
import com.meldaro.twplatform.modules.person.bean.MsgUnreadCount;
import com.talnora.core.res.EfunResConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心的数据请求, 结果交给仍在显示的页面
 */
public class PersonPresenter extends BasePresenter<PersonBaseFragment> {
    public static final String GIFT_MAX_CREATED_TIME = "gift_maxCreatedTime.shtml";
    public static final String GIFT_HANDLE_GIFT_STATUS = "gift_handleGiftStatus.shtml";
    public static final String GIFT_LIST = "gift_list.shtml";
    public static final String GIFT_RECEIVE = "gift_receive.shtml";
    public static final String GIFT_SERIAL_LIST = "gift_serialList.shtml";
    public static final String MSG_UNREAD_COUNT = "msg_unreadCount.shtml";

    private Context context() {
        return mView.getContext();
    }

    private Map<String, String> params(String token) {
        Map<String, String> params = new HashMap<>();
        params.put("gameCode", EfunResConfiguration.getGameCode(context()));
        params.put("language", EfunResConfiguration.getSDKLanguage(context()));
        if (token != null) {
            params.put("token", token);
        }
        return params;
    }

    public void getMemberInfo(PlatformEntity entity) {
        requestMemberInfo(context(), entity, new Result<MemberInfo>(MemberInfo.class) {
            @Override
            protected void deliver(MemberInfo result) {
                mView.setMemberInfo(result);
            }
        });
    }

    public void giftMaxCreatedTime() {
        post(DomainHelper.getPlatformPreferredUrl(context()), null, GIFT_MAX_CREATED_TIME, params(null),
                new Result<GiftMaxCreatedTime>(GiftMaxCreatedTime.class) {
                    @Override
                    protected void deliver(GiftMaxCreatedTime result) {
                        mView.setGiftMaxCreatedTime(result);
                    }
                });
    }

    public void giftHandleGiftStatus(String token) {
        post(DomainHelper.getPlatformPreferredUrl(context()), null, GIFT_HANDLE_GIFT_STATUS, params(token),
                new Result<GiftHandleGiftStatus>(GiftHandleGiftStatus.class) {
                    @Override
                    protected void deliver(GiftHandleGiftStatus result) {
                        mView.setGiftHandleGiftStatus(result);
                    }
                });
    }

    public void msgUnreadCount(String token) {
        post(DomainHelper.getPlatformPreferredUrl(context()), null, MSG_UNREAD_COUNT, params(token),
                new Result<MsgUnreadCount>(MsgUnreadCount.class) {
                    @Override
                    protected void deliver(MsgUnreadCount result) {
                        mView.setMsgUnreadCount(result);
                    }
                });
    }

    public void giftList(String token) {
        post(DomainHelper.getPlatformPreferredUrl(context()), null, GIFT_LIST, params(token), new Result<GiftList>(GiftList.class) {
            @Override
            protected void deliver(GiftList result) {
                mView.setGiftList(result);
            }
        });
    }

    public void giftReceive(String token, String giftId) {
        Map<String, String> params = params(token);
        params.put("giftId", giftId);
        post(DomainHelper.getPlatformPreferredUrl(context()), null, GIFT_RECEIVE, params, new Result<GiftList>(GiftList.class) {
            @Override
            protected void deliver(GiftList result) {
                mView.setGiftReceive(result);
            }
        });
    }

    public void serialList(String token) {
        post(DomainHelper.getPlatformPreferredUrl(context()), null, GIFT_SERIAL_LIST, params(token), new Result<GiftList>(GiftList.class) {
            @Override
            protected void deliver(GiftList result) {
                mView.setSerialList(result);
            }
        });
    }
}
