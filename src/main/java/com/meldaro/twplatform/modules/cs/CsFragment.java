/*
 * Hosts the customer-service tabs (FAQ, ask, reply, online) and swaps the matching child fragment
 * into person_container. When the view is created, checkMemberInfo decides whether the online tab
 * shows and requests the unread reply count, then the FAQ tab is clicked as the default. Every tab
 * click goes through onClick, which highlights the tab with selectTab and replaces the child with
 * selectFragment. The ask fragment's "reply_click" event clicks the reply tab, and opening that
 * tab hides the red point that setReplyCount shows.
 */
package com.meldaro.twplatform.modules.cs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meldaro.twplatform.R;
import com.meldaro.twplatform.entrance.PlatformManager;
import com.meldaro.twplatform.manager.ConfigManager;
import com.meldaro.twplatform.manager.bean.MemberInfo;
import com.meldaro.twplatform.manager.bean.SwitchConfig;
import com.meldaro.twplatform.modules.base.FragmentObserver;
import com.meldaro.twplatform.modules.cs.bean.ReplyCount;

import java.util.List;

/**
 * 客服界面
 */

public class CsFragment extends CsBaseFragment implements View.OnClickListener {

    private FrameLayout mContainer;
    private LinearLayout mFaq, mAsk, mReply, mOnline;
    /**
     * Unread-reply marker; setReplyCount shows it and only opening the reply tab hides it.
     */
    private ImageView mRedPoint;

    /**
     * All four tabs route their clicks to this fragment's onClick.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.m_twpf_fragment_cs, container, false);
        mContainer = (FrameLayout) view.findViewById(R.id.person_container);
        mFaq = (LinearLayout) view.findViewById(R.id.cs_nav_faq);
        mFaq.setOnClickListener(this);
        mAsk = (LinearLayout) view.findViewById(R.id.cs_nav_ask);
        mAsk.setOnClickListener(this);
        mReply = (LinearLayout) view.findViewById(R.id.cs_nav_reply);
        mReply.setOnClickListener(this);
        mRedPoint = (ImageView) view.findViewById(R.id.cs_reply_red_point);
        mOnline = (LinearLayout) view.findViewById(R.id.cs_nav_online);
        mOnline.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the default click so the online tab's visibility is settled before any child
        // fragment loads.
        checkMemberInfo();
        //默认为问题列表
        mFaq.performClick();
    }

    /**
     * 检查会员信息
     */
    private void checkMemberInfo() {
        //会员回执信息
        MemberInfo memberInfo = PlatformManager.getInstance().getMemberInfo();
        //支持vip,并且是vip的情况下，才显示
        boolean isVip = memberInfo != null && memberInfo.getResult() != null && memberInfo.getResult().getMemberInfo() != null
                && memberInfo.getResult().getMemberInfo().getMemberStatusInfo() != null
                && memberInfo.getResult().getMemberInfo().getMemberStatusInfo().isIsVip();

        //在线客服，判断显示隐藏
        boolean showOnline = false;
        //判断子标题
        SwitchConfig switchConfig = ConfigManager.getSwitchConfig(getContext());
        // Same rule as the ask screen: the config counts only with code "e1000" and data present.
        if (switchConfig != null && "e1000".equals(switchConfig.getCode()) && switchConfig.getData() != null) {
            List<SwitchConfig.DataBean.MenuInfoBean> menuInfos = switchConfig.getData().getMenuInfo();
            boolean isDVis = switchConfig.getData().isDVis();
            if (menuInfos != null && !menuInfos.isEmpty()) {
                // The loop does not stop early, so if several "3-3" entries exist the last one
                // decides. For example vis=true, process=true, isDVis=false hides the online tab.
                for (SwitchConfig.DataBean.MenuInfoBean menuInfo : menuInfos) {
                    if ("3".equals(menuInfo.getId())) {
                        List<SwitchConfig.DataBean.MenuInfoBean.SubListBeanX> subList = menuInfo.getSubList();
                        if (subList != null && !subList.isEmpty()) {
                            for (SwitchConfig.DataBean.MenuInfoBean.SubListBeanX subListBeanX : subList) {
                                if ("3-3".equals(subListBeanX.getId())) {
                                    //控制显示
                                    if (subListBeanX.isVis()) {
                                        if (!subListBeanX.isProcess() || isDVis) {
                                            //可以显示
                                            showOnline = true;
                                        } else {
                                            showOnline = false;
                                        }
                                    } else {
                                        showOnline = false;
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
        // The online tab needs both VIP status and an enabled "3-3" entry; either one missing
        // hides it.
        if (isVip && showOnline) {
            //vip,才显示
            mOnline.setVisibility(View.VISIBLE);
        } else {
            mOnline.setVisibility(View.GONE);
        }
        // The reply count is requested only with a non-empty token; the answer arrives in
        // setReplyCount.
        boolean isNotEmpty = memberInfo != null && memberInfo.getResult() != null && !TextUtils.isEmpty(memberInfo.getResult().getToken());

        if (isNotEmpty) {
            //请求回执条数,只需要token
            mCsPresenter.checkReplyCount(memberInfo.getResult().getToken());
        }
    }

    /**
     * 请求回执返回的结果
     *
     * @param replyCount
     */
    @Override
    public void setReplyCount(ReplyCount replyCount) {
        super.setReplyCount(replyCount);
        // The point appears only for code "1000" with a count above zero; a zero count leaves its
        // current visibility.
        if (replyCount != null && "1000".equals(replyCount.getCode()) && replyCount.getCount() > 0 && mRedPoint != null) {
            mRedPoint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores views other than the four tabs.
        if (v == mFaq || v == mAsk || v == mReply || v == mOnline) {
            //选中效果
            selectTab(v);
            selectFragment(v);
        }
    }

    private void selectFragment(View tab) {
        // Each click creates a new child instance, so clicking the active tab reloads it.
        // commitAllowingStateLoss commits even after the activity state has been saved, at the
        // risk of losing this change on restore.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (tab == mFaq) {
            //常见问题
            FaqFragment faqFragment = new FaqFragment();
            fragmentTransaction.replace(R.id.person_container, faqFragment);
            fragmentTransaction.commitAllowingStateLoss();
        } else if (tab == mAsk) {
            //提问
            AskFragment askFragment = new AskFragment();
            // The observer links the ask screen back to this host so a successful question opens
            // the reply list.
            askFragment.setObserver(new FragmentObserver() {
                @Override
                public void onEvent(String name) {
                    if ("reply_click".equals(name)) {
                        if (mReply != null) {
                            // Going through performClick runs onClick, so both the tab highlight
                            // and the child fragment change.
                            mReply.performClick();
                        }
                    }
                }
            });
            fragmentTransaction.replace(R.id.person_container, askFragment);
            fragmentTransaction.commitAllowingStateLoss();
        } else if (tab == mReply) {
            //将红点去掉
            mRedPoint.setVisibility(View.GONE);

            //回复列表
            ReplyFragment replyFragment = new ReplyFragment();
            // The red point was hidden just above, since opening the reply list counts as seeing
            // the replies.
            fragmentTransaction.replace(R.id.person_container, replyFragment);
            fragmentTransaction.commitAllowingStateLoss();
        } else if (tab == mOnline) {
            //在线客服
            OnlineFragment onlineFragment = new OnlineFragment();
            fragmentTransaction.replace(R.id.person_container, onlineFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }

    }

    /**
     * Clears all four tabs first so that exactly one stays selected.
     */
    private void selectTab(View tab) {
        mFaq.setSelected(false);
        mAsk.setSelected(false);
        mReply.setSelected(false);
        mOnline.setSelected(false);
        //选中当前的
        tab.setSelected(true);
    }

}
