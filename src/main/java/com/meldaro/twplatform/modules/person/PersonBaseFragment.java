package com.meldaro.twplatform.modules.person;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meldaro.twplatform.R;
import com.meldaro.twplatform.manager.bean.MemberInfo;
import com.meldaro.twplatform.modules.base.FragmentObserver;
import com.meldaro.twplatform.modules.person.bean.GiftHandleGiftStatus;
import com.meldaro.twplatform.modules.person.bean.GiftList;
import com.meldaro.twplatform.modules.person.bean.GiftMaxCreatedTime;
import com.meldaro.twplatform.modules.person.bean.MsgUnreadCount;

/**
 * 个人中心页面的基类: 持有个人中心的数据请求, 请求结果回到这里的回调
 */
public class PersonBaseFragment extends Fragment {

    protected PersonPresenter mPersonPresenter = new PersonPresenter();
    private FragmentObserver mObserver;
    /** 子页面内容的一列 */
    protected LinearLayout mList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPersonPresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPersonPresenter.detachView();
    }

    public void setObserver(FragmentObserver observer) {
        mObserver = observer;
    }

    public FragmentObserver getObserver() {
        return mObserver;
    }

    protected void toast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 子页面: m_twpf_fragment_base_sub 加上标题, 内容为一列 (mList)
     */
    protected View inflateSubPage(LayoutInflater inflater, ViewGroup container, int title) {
        View view = inflater.inflate(R.layout.m_twpf_fragment_base_sub, container, false);
        view.findViewById(R.id.sub_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        ((TextView) view.findViewById(R.id.sub_title)).setText(title);
        mList = new LinearLayout(inflater.getContext());
        mList.setOrientation(LinearLayout.VERTICAL);
        ((FrameLayout) view.findViewById(R.id.base_sub_content)).addView(mList);
        return view;
    }

    public void setMemberInfo(MemberInfo memberInfo) {
    }

    public void setGiftMaxCreatedTime(GiftMaxCreatedTime giftMaxCreatedTime) {
    }

    public void setGiftHandleGiftStatus(GiftHandleGiftStatus giftHandleGiftStatus) {
    }

    public void setMsgUnreadCount(MsgUnreadCount msgUnreadCount) {
    }

    public void setGiftList(GiftList giftList) {
    }

    public void setGiftReceive(GiftList giftList) {
    }

    public void setSerialList(GiftList giftList) {
    }
}
