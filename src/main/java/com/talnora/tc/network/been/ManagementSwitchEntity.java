package com.talnora.tc.network.been;

/**
 * 管理开关: 巴哈、Facebook 粉丝团、官网的网址
 */
public class ManagementSwitchEntity {
    private WebsiteBean bahaWebsite;
    private WebsiteBean fbWebsite;
    private WebsiteBean officialWebsite;

    public WebsiteBean getBahaWebsite() {
        return bahaWebsite;
    }

    public WebsiteBean getFbWebsite() {
        return fbWebsite;
    }

    public WebsiteBean getOfficialWebsite() {
        return officialWebsite;
    }

    public static class WebsiteBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
