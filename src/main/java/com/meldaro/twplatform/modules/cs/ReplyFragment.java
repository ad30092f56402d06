package com.meldaro.twplatform.modules.cs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldaro.twplatform.R;
import com.meldaro.twplatform.entrance.PlatformManager;
import com.meldaro.twplatform.manager.bean.MemberInfo;
import com.meldaro.twplatform.modules.cs.bean.QuestionList;

/**
 * 我的提问: 已提的问题及客服回复
 */
public class ReplyFragment extends CsBaseFragment {

    private LinearLayout mList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.m_twpf_fragment_base_sub, container, false);
        mList = new LinearLayout(inflater.getContext());
        mList.setOrientation(LinearLayout.VERTICAL);
        ((FrameLayout) view.findViewById(R.id.base_sub_content)).addView(mList);
        return view;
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
        ((TextView) view.findViewById(R.id.sub_title)).setText(R.string.m_twpf_cs_reply);
        MemberInfo memberInfo = PlatformManager.getInstance().getMemberInfo();
        if (memberInfo != null && memberInfo.getResult() != null) {
            mCsPresenter.getQuestionList(memberInfo.getResult().getToken());
        }
    }

    @Override
    public void setQuestionList(QuestionList questionList) {
        super.setQuestionList(questionList);
        if (questionList == null || !"1000".equals(questionList.getCode()) || questionList.getResult() == null) {
            return;
        }
        mList.removeAllViews();
        for (QuestionList.ResultBean question : questionList.getResult()) {
            TextView item = new TextView(getContext());
            String reply = question.getReply() == null || question.getReply().isEmpty()
                    ? getString(R.string.m_twpf_cs_reply_waiting) : question.getReply();
            item.setText(question.getTitle() + "\n" + question.getContent() + "\n" + reply);
            mList.addView(item);
        }
    }
}
