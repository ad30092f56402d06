package com.talnora.ads.entity;

/**
 * GB 登录界面的注册/登录事件 (EventBus)
 */
public class GbUiEvent {

    private String event;
    private String uid;

    public GbUiEvent(String event, String uid) {
        this.event = event;
        this.uid = uid;
    }

    public String getEvent() {
        return event;
    }

    public String getUid() {
        return uid;
    }
}
