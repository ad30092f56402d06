/*
 * Plain data holder for the login switch settings: two on/off flags kept as text and a list of
 * LogintypeBean entries, each pairing a login entry with its display position. Every field starts
 * null and changes only through its setter, and nothing here parses or checks the values, so
 * callers must interpret the strings themselves.
 */
package com.talnora.tc.network.been;

import java.util.List;

/**
 * 登录开关获取类
 */

public class LoginSwitchEntity {

    /**
     * userSwitchEnable : #1为开 #非1为关
     * autoLoginPopup : #1为开 #非 1为关
     * logintype : [{"type":"efun_login","logintype":"efun","order":"1"},{"type":"efun_register","logintype":"efun","order":"2"},{"type":"web_register","logintype":"web_register","order":"3"},{"type":"mac_login","logintype":"mac","order":"4"},{"type":"fb_login","logintype":"fb","order":"5"},{"type":"google_login","logintype":"gg","order":"6"},{"type":"baha_login","logintype":"baha","order":"7"},{"type":"onestore_login","logintype":"onestore","order":"8"},{"type":"guest_login","logintype":"guest","order":"9"}]
     * #备注：logintype:efun（efun账声登录）efun_register（随機移轉到efun.会主）web_register（直接移轉到efun.会主） mac（device登录）fb；gg（google plus）；baha（巴哈）；onestore（onestore登陆）；guest（游客登陆）
     */

    private String userSwitchEnable;
    private String autoLoginPopup;
    private List<LogintypeBean> logintype;

    /**
     * A null value also counts as off under the rule above, so comparing with "1".equals(value)
     * avoids a NullPointerException.
     */
    public String getUserSwitchEnable() {
        return userSwitchEnable;
    }

    public void setUserSwitchEnable(String userSwitchEnable) {
        this.userSwitchEnable = userSwitchEnable;
    }

    public String getAutoLoginPopup() {
        return autoLoginPopup;
    }

    public void setAutoLoginPopup(String autoLoginPopup) {
        this.autoLoginPopup = autoLoginPopup;
    }

    /**
     * Returns the stored list itself, so edits made through it change this entity, and it is null
     * when never set.
     */
    public List<LogintypeBean> getLogintype() {
        return logintype;
    }

    public void setLogintype(List<LogintypeBean> logintype) {
        this.logintype = logintype;
    }

    /**
     * Static nested, so it can be created without an enclosing LoginSwitchEntity instance.
     */
    public static class LogintypeBean {
        /**
         * type : efun_login
         * logintype : efun
         * order : 1
         */

        private String logintype;
        private String type;
        private String order;

        public String getLogintype() {
            return logintype;
        }

        public void setLogintype(String logintype) {
            this.logintype = logintype;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Position is kept as text, so sort numerically after parsing: compared as strings, "10"
         * comes before "9".
         */
        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }
    }
}
