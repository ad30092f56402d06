package com.meldaro.twplatform.modules.person.bean;

/**
 * 系统信息未读数: {"code":"1000","result":{"event":0,"guide":0,"notice":0}}
 */
public class MsgUnreadCount {
    private String code;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int event;
        private int guide;
        private int notice;

        public int getEvent() {
            return event;
        }

        public int getGuide() {
            return guide;
        }

        public int getNotice() {
            return notice;
        }
    }
}
