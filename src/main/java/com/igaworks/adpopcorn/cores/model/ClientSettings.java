package com.igaworks.adpopcorn.cores.model;

public class ClientSettings {
    private boolean enabled;
    private int retryLimit;
    private int timeout;
    private double ratio;
    private String appKey = "";
    private String deviceId = "";
    private String carrier = "";
    private String locale = "";
    private String countryCode = "";
    private String timezone = "";
    private String language = "";
    private String osVersion = "";
    private String model = "";
    private String brand = "";
    private String networkType = "";
    private boolean testMode = false;
    private String advertisingId = "";
    private String sdkBuild = "";

    public int getTimeout() {
        return this.timeout;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setRetryLimit(int retryLimit) {
        this.retryLimit = retryLimit;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public double getRatio() {
        return this.ratio;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getCarrier() {
        return this.carrier;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getLocale() {
        return this.locale;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getTimezone() {
        return this.timezone;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getOsVersion() {
        return this.osVersion;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModel() {
        return this.model;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getBrand() {
        return this.brand;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getNetworkType() {
        return this.networkType;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public void setSdkBuild(String sdkBuild) {
        this.sdkBuild = sdkBuild;
    }

    public boolean isTestMode() {
        return this.testMode;
    }

    public String getAdvertisingId() {
        return this.advertisingId;
    }

    public String getSdkBuild() {
        return this.sdkBuild;
    }
}
