package com.talnora.tc.modules.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talnora.tc.util.ResourceUtil;

/**
 * TW UI 页面基类: 加载 getLayoutId() 后 initViews / initListener
 */
public abstract class BaseFragment extends Fragment {
    protected View mLayout;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initListener();

    public abstract String getFlag();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayout = inflater.inflate(getLayoutId(), container, false);
        initViews();
        initListener();
        return mLayout;
    }

    public Activity getAty() {
        return getActivity();
    }

    /** 按 SDK 语言取文字, 没有时用原名 */
    public String getString(String resName) {
        return ResourceUtil.getString(getActivity(), resName);
    }

    public void toast(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
