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
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;

import java.util.HashMap;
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
        Map<String, String> params = new HashMap<>();
        params.put("appPackageVersion", Constants.PACKAGE_VERSION);
        params.put("channel", "efun");
        params.put("crossdomain", "false");
        params.put("deviceType", "android");
        params.put("deviceinfo", EfunLocalUtil.getDeviceType());
        params.put("fromType", "sdk");
        params.put("gameCode", entity.getGameCode());
        params.put("gamePackageVersion", EfunLocalUtil.getVersionName(context));
        params.put("language", EfunResConfiguration.getSDKLanguage(context));
        params.put("loginType", entity.getLoginType());
        params.put("ltClient", CreateManager.formatDate());
        params.put("platform", Constants.PLATFORM);
        params.put("roleId", entity.getRoleId());
        params.put("screenHV", "H");
        params.put("serverCode", entity.getServerCode());
        params.put("sign", entity.getSign());
        params.put("timestamp", entity.getTimestamp());
        params.put("uid", entity.getUid());
        post(DomainHelper.getPlatformPreferredUrl(context), null, Constants.MEMBERINFO, params, callback);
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
