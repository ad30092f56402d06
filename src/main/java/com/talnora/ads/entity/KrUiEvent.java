package com.talnora.ads.entity;

/**
 * 韩国登录界面的注册/登录事件 (EventBus)
 */
public class KrUiEvent {

    private String event;

    public KrUiEvent(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }
}
