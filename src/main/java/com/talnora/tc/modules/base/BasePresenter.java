package com.talnora.tc.modules.base;

import com.talnora.tc.util.ResourceUtil;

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

    /** 按名字取界面文字 (需要 View 为 BaseFragment) */
    protected String getResourceString(String name) {
        if (mView instanceof BaseFragment) {
            return ResourceUtil.getString(((BaseFragment) mView).getAty(), name);
        }
        return name;
    }
}
