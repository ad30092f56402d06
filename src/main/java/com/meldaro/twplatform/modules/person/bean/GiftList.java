package com.meldaro.twplatform.modules.person.bean;

import java.util.List;

/**
 * 礼物或已领序号的列表: {"code":"1000","message":"..","result":[{"giftId":"..","name":"..","serial":".."}]}
 */
public class GiftList {
    private String code;
    private String message;
    private List<ResultBean> result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String giftId;
        private String name;
        private String serial;

        public String getGiftId() {
            return giftId;
        }

        public String getName() {
            return name;
        }

        public String getSerial() {
            return serial;
        }
    }
}
