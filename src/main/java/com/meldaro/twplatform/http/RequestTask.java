package com.meldaro.twplatform.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meldaro.twplatform.util.LogUtil;
import com.talnora.core.http.HttpRequest;

/**
 * 平台的网络请求: 先请求首选域名, 没有返回时改用备用域名; 结果在主线程回调
 */
public class RequestTask {

    public enum RequestType {
        POST
    }

    private static final String LOG_TAG = "RequestTask";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final RequestBean mRequestBean;

    private RequestTask(RequestBean requestBean) {
        mRequestBean = requestBean;
    }

    public static RequestTask newTask(RequestBean requestBean, RequestType type) {
        return new RequestTask(requestBean);
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String response = request();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(response);
                    }
                });
            }
        }).start();
    }

    private String request() {
        String response = HttpRequest.post(mRequestBean.getPreferredDomain(), mRequestBean.getSpareDomain(), mRequestBean.getInterfaceAddr(), mRequestBean.getParams());
        LogUtil.d(LOG_TAG, mRequestBean.getInterfaceAddr() + " ===> ");
        LogUtil.logJson(LOG_TAG, response);
        return response;
    }

    private void deliver(String response) {
        RequestCallback callback = mRequestBean.getCallback();
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(response)) {
            callback.onError();
        } else {
            callback.onSuccess(response);
        }
    }
}
