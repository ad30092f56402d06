package com.talnora.core.task.command.abstracts;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.task.EfunCommandCallBack;

import java.util.Map;

/**
 * 网络命令: 先请求首选域名, 返回为空时改用备用域名
 */
public abstract class EfunCommand {

    private String preferredUrl;
    private String sparedUrl;
    private String response;
    private EfunCommandCallBack callback;

    /** 在子线程执行 */
    public abstract void execute() throws Exception;

    protected String post(String api, Map<String, String> params) {
        response = HttpRequest.post(preferredUrl, sparedUrl, api, params);
        return response;
    }

    public String getResponse() {
        return response;
    }

    public EfunCommandCallBack getCallback() {
        return callback;
    }

    public void setCallback(EfunCommandCallBack callback) {
        this.callback = callback;
    }

    public void setPreferredUrl(String preferredUrl) {
        this.preferredUrl = preferredUrl;
    }

    public void setSparedUrl(String sparedUrl) {
        this.sparedUrl = sparedUrl;
    }
}
