package com.meldaro.twplatform.modules.person;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meldaro.twplatform.R;
import com.meldaro.twplatform.entrance.PlatformManager;
import com.meldaro.twplatform.manager.bean.MemberInfo;

/**
 * 个人信息: 绑定的手机与邮箱, 按钮转到我的序号
 */
public class MeFragment extends PersonBaseFragment {

    private View.OnClickListener mClickListener;

    public void setmClickListener(View.OnClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateSubPage(inflater, container, R.string.m_twpf_person_title_me);
        MemberInfo memberInfo = PlatformManager.getInstance().getMemberInfo();
        if (memberInfo != null && memberInfo.getResult() != null && memberInfo.getResult().getUserInfo() != null) {
            MemberInfo.ResultBean.UserInfoBean user = memberInfo.getResult().getUserInfo();
            TextView phone = new TextView(getContext());
            phone.setText(getString(R.string.m_twpf_person_phone, user.getPhoneInfo() == null ? "" : user.getPhoneInfo().getPhone()));
            mList.addView(phone);
            TextView email = new TextView(getContext());
            email.setText(getString(R.string.m_twpf_person_email, user.getEmailInfo() == null ? "" : user.getEmailInfo().getEmail()));
            mList.addView(email);
        }
        Button serials = new Button(getContext());
        serials.setText(R.string.m_twpf_person_title_serial);
        serials.setOnClickListener(mClickListener);
        mList.addView(serials);
        return view;
    }
}
