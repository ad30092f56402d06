package com.meldaro.twplatform.modules.cs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldaro.twplatform.R;

/**
 * 常见问题: 客服菜单 "3-1" 的网页
 */
public class FaqFragment extends CsBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.m_twpf_fragment_base_sub, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showMenuPage(view, "3-1");
    }
}
