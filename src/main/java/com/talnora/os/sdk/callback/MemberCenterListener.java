package com.talnora.os.sdk.callback;

/**
 * 个人中心消息的已读状态
 */
public interface MemberCenterListener {

    void unread();

    void alreadyRead();
}
