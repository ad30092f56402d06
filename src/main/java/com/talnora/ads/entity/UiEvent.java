package com.talnora.ads.entity;

/**
 * 登录界面的注册/登录事件 (EventBus), code 为服务器返回码, type 为登录方式
 */
public class UiEvent {

    private String code;
    private String event;
    private int type;

    public UiEvent(String code, String event, int type) {
        this.code = code;
        this.event = event;
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public int getType() {
        return type;
    }
}
