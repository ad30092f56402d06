/*
 * Plain data holder for announcement settings: eight address fields plus an interval, all stored
 * as strings with matching getter and setter pairs. Each field stays null until its setter runs,
 * and no method here checks the format of the addresses.
 */
package com.talnora.tc.network.been;

/***
 * 获取公告使用的bean类
 */
public class NoticeSwitchEntity {
    /**
     * iconName : #备注：个人专区的图标地址
     * snsUrl : #网址
     * serviceUrl : #网址
     * gameUrlInternalOpen : #网址（游戏官网地址内部开启）
     * gameUrl : #网址
     * payUrl : #网址
     * interval : #30 #数字
     * consultUrl : #网址
     * notice : #网址
     */

    private String iconName;
    private String snsUrl;
    private String serviceUrl;
    private String gameUrlInternalOpen;
    private String gameUrl;
    private String payUrl;
    /**
     * Holds a number as text, for example "30"; Integer.parseInt turns that into 30 but throws
     * NumberFormatException for null, blank or non-numeric input, so callers need a fallback.
     */
    private String interval;
    private String consultUrl;
    private String notice;

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getSnsUrl() {
        return snsUrl;
    }

    public void setSnsUrl(String snsUrl) {
        this.snsUrl = snsUrl;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public String getGameUrlInternalOpen() {
        return gameUrlInternalOpen;
    }

    public void setGameUrlInternalOpen(String gameUrlInternalOpen) {
        this.gameUrlInternalOpen = gameUrlInternalOpen;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getConsultUrl() {
        return consultUrl;
    }

    public void setConsultUrl(String consultUrl) {
        this.consultUrl = consultUrl;
    }

    /**
     * Despite its name, this carries an address rather than the notice text itself, as the field
     * notes above show.
     */
    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
