package com.meldaro.twplatform.modules.person;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meldaro.twplatform.R;

/**
 * 未绑定账号的游客 (mac): 提示绑定, 按钮重新载入个人信息
 */
public class MeMacFragment extends PersonBaseFragment {

    private View.OnClickListener mClickListener;

    public void setmClickListener(View.OnClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateSubPage(inflater, container, R.string.m_twpf_person_title_me);
        TextView tips = new TextView(getContext());
        tips.setText(R.string.m_twpf_person_mac_tips);
        mList.addView(tips);
        Button refresh = new Button(getContext());
        refresh.setText(R.string.m_twpf_person_refresh);
        refresh.setOnClickListener(mClickListener);
        mList.addView(refresh);
        return view;
    }
}
