package com.talnora.tc.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talnora.core.http.HttpRequest;

/**
 * TW UI 的网络请求: 先请求首选域名, 没有返回时改用备用域名; 结果在主线程回调
 */
public class HttpRequestClient {

    public enum Request {
        POST
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final RequestBeen mRequestBeen;
    private final boolean mSync;

    private HttpRequestClient(RequestBeen requestBeen, boolean sync) {
        mRequestBeen = requestBeen;
        mSync = sync;
    }

    /** sync 为 true 时在调用线程请求 */
    public static HttpRequestClient newCall(RequestBeen requestBeen, Context context, Request request, boolean sync) {
        return new HttpRequestClient(requestBeen, sync);
    }

    public void execute() {
        if (mSync) {
            deliver(request());
        } else {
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
    }

    private String request() {
        return HttpRequest.post(mRequestBeen.getPreferredDomain(), mRequestBeen.getSpareDomain(), mRequestBeen.getInterfaceAddr(), mRequestBeen.getParams());
    }

    private void deliver(String response) {
        RequestCallback callback = mRequestBeen.getCallback();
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
