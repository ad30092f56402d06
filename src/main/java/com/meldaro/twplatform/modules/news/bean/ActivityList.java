package com.meldaro.twplatform.modules.news.bean;

import java.util.List;

/**
 * 活动列表: {"code":"1000","result":[{"activityName":"..","activityUrl":".."}]}
 */
public class ActivityList {
    private String code;
    private List<ResultBean> result;

    public String getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String activityName;
        private String activityUrl;

        public String getActivityName() {
            return activityName;
        }

        public String getActivityUrl() {
            return activityUrl;
        }
    }
}
