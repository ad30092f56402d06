package com.talnora.platform.login.comm.bean;

/**
 * 统一开关 application 项 (官网、活动页等), rawdata 为该项的原始 JSON
 */
public class SwitchApplicationBean {

    private final String rawdata;

    public SwitchApplicationBean(String rawdata) {
        this.rawdata = rawdata;
    }

    public String getRawdata() {
        return rawdata;
    }
}
