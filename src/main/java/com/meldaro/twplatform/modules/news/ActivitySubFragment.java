package com.meldaro.twplatform.modules.news;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldaro.twplatform.R;
import com.meldaro.twplatform.modules.webview.WebviewFragment;

/**
 * 活动页面: 参数 "Activity_Title", "activity_url"
 */
public class ActivitySubFragment extends NewsBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.m_twpf_fragment_base_sub, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.sub_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.sub_title)).setText(arguments.getString("Activity_Title"));
        String url = arguments.getString("activity_url");
        if (!TextUtils.isEmpty(url)) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.base_sub_content, WebviewFragment.newInstance(url));
            transaction.commitAllowingStateLoss();
        }
    }
}
