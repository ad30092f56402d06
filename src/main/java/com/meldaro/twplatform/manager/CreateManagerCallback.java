package com.meldaro.twplatform.manager;

import com.meldaro.twplatform.manager.bean.FloatingButtons;
import com.meldaro.twplatform.manager.bean.MemberInfo;

/**
 * 数据请求结果回调, createTime 为发起请求时服务的初始化时间
 */
public interface CreateManagerCallback {

    void floatButton(FloatingButtons buttons, long createTime);

    void memberInfo(MemberInfo memberInfo, long createTime);

    void error(String message);
}
