package com.meldaro.twplatform.modules.cs.bean;

import java.util.List;

/**
 * 已提问题及客服回复: {"code":"1000","result":[{"title":"..","content":"..","reply":".."}]}
 */
public class QuestionList {
    private String code;
    private List<ResultBean> result;

    public String getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String title;
        private String content;
        private String reply;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getReply() {
            return reply;
        }
    }
}
