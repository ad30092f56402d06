package com.meldaro.twplatform.http;

import java.util.Map;

/**
 * 一次请求: 首选/备用域名、接口地址、参数、回调
 */
public class RequestBean {
    private final String preferredDomain;
    private final String spareDomain;
    private final String interfaceAddr;
    private final Map<String, String> params;
    private final RequestCallback callback;

    private RequestBean(Builder builder) {
        preferredDomain = builder.preferredDomain;
        spareDomain = builder.spareDomain;
        interfaceAddr = builder.interfaceAddr;
        params = builder.params;
        callback = builder.callback;
    }

    public String getPreferredDomain() {
        return preferredDomain;
    }

    public String getSpareDomain() {
        return spareDomain;
    }

    public String getInterfaceAddr() {
        return interfaceAddr;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public RequestCallback getCallback() {
        return callback;
    }

    public static class Builder {
        private String preferredDomain;
        private String spareDomain;
        private String interfaceAddr;
        private Map<String, String> params;
        private RequestCallback callback;

        public Builder preferredDomain(String preferredDomain) {
            this.preferredDomain = preferredDomain;
            return this;
        }

        public Builder spareDomain(String spareDomain) {
            this.spareDomain = spareDomain;
            return this;
        }

        public Builder interfaceAddr(String interfaceAddr) {
            this.interfaceAddr = interfaceAddr;
            return this;
        }

        public Builder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder callback(RequestCallback callback) {
            this.callback = callback;
            return this;
        }

        public RequestBean build() {
            return new RequestBean(this);
        }
    }
}
