package com.meldaro.twplatform.modules.base;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.meldaro.twplatform.entrance.PlatformEntity;
import com.meldaro.twplatform.http.DomainHelper;
import com.meldaro.twplatform.http.RequestBean;
import com.meldaro.twplatform.http.RequestCallback;
import com.meldaro.twplatform.http.RequestTask;
import com.meldaro.twplatform.manager.Constants;
import com.meldaro.twplatform.manager.CreateManager;
import com.meldaro.twplatform.util.GsonUtil;
import com.meldaro.twplatform.util.LogUtil;

import java.util.Map;

public abstract class BasePresenter<V> {
    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public boolean isViewDetachView() {
        return mView == null;
    }

    /**
     * 请求会员信息 (参数同服务入口的会员信息请求)
     */
    protected void requestMemberInfo(Context context, PlatformEntity entity, RequestCallback callback) {
        post(DomainHelper.getPlatformPreferredUrl(context), null, Constants.MEMBERINFO, CreateManager.memberInfoParams(context, entity), callback);
    }

    /** 结果的处理, 页面已关闭时丢弃 */
    protected abstract class Result<T> implements RequestCallback {
        private final Class<T> type;

        protected Result(Class<T> type) {
            this.type = type;
        }

        protected abstract void deliver(T result);

        @Override
        public void onSuccess(String result) {
            if (!isViewDetachView()) {
                T value = null;
                try {
                    value = GsonUtil.getGson().fromJson(result, type);
                } catch (JsonParseException e) {
                    LogUtil.e(BasePresenter.this.getClass().getSimpleName(), e.getMessage());
                }
                deliver(value);
            }
        }

        @Override
        public void onError() {
            if (!isViewDetachView()) {
                deliver(null);
            }
        }
    }

    protected void post(String preferredDomain, String spareDomain, String interfaceAddr, Map<String, String> params, RequestCallback callback) {
        RequestBean bean = new RequestBean.Builder()
                .preferredDomain(preferredDomain)
                .spareDomain(spareDomain)
                .interfaceAddr(interfaceAddr)
                .params(params)
                .callback(callback)
                .build();
        RequestTask.newTask(bean, RequestTask.RequestType.POST).execute();
    }
}
