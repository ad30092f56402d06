/*
 * Builds the news screen's tab bar and swaps the page in the news container as tabs are clicked. A
 * first tab comes from the menu config entry whose id is "2" and opens a NewsSubFragment. Further
 * tabs arrive through the presenter's activity-list callback, and each opens an
 * ActivitySubFragment for one activity. Every tab is kept in one list, so a click can clear the
 * others' selection before marking its own.
 */
package com.meldaro.twplatform.modules.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldaro.twplatform.PlatformActivity;
import com.meldaro.twplatform.R;
import com.meldaro.twplatform.manager.ConfigManager;
import com.meldaro.twplatform.manager.bean.SwitchConfig;
import com.meldaro.twplatform.modules.news.bean.ActivityList;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends NewsBaseFragment {

    private LinearLayout mTabLayout;
    private FrameLayout mContainer;

    /**
     * Each tab that has been set up, in setup order; a click uses it only to clear the selected
     * state of all tabs.
     */
    private ArrayList<TextView> mTabs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.m_twpf_fragment_news,container,false);
        mTabLayout=(LinearLayout)view.findViewById(R.id.news_nav_layout);
        mContainer=(FrameLayout)view.findViewById(R.id.news_container);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabs=new ArrayList<>();
        // The entry with id "2" decides whether the first tab exists; if the list is null, empty
        // or lacks that id, the container stays empty until an activity tab is clicked.
        List<SwitchConfig.DataBean.MenuInfoBean> menuInfoBeen= ConfigManager.getMenuInfoList(getContext());
        if(menuInfoBeen!=null&&!menuInfoBeen.isEmpty()){
            SwitchConfig.DataBean.MenuInfoBean temp=null;
            for(SwitchConfig.DataBean.MenuInfoBean menuInfoBean:menuInfoBeen){
                if("2".equals(menuInfoBean.getId())){
                    temp=menuInfoBean;
                    break;
                }
            }
            /**第一个选项卡：官方消息*/
            if(temp!=null) {
                final TextView subNews = (TextView) mTabLayout.findViewById(R.id.news_nav_0);
                mTabs.add(subNews);
                subNews.setVisibility(View.VISIBLE);
                subNews.setText(temp.getName());
                subNews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for(TextView textView:mTabs){
                            textView.setSelected(false);
                        }
                        subNews.setSelected(true);
                        intiSubNewsFragment();
                    }
                });
                // Clicking at once makes the sub news page the default content when the fragment
                // opens.
                subNews.performClick();
            }
        }
        // Called after mTabs is created because setActivityList adds to it; the cast needs the
        // host to be a PlatformActivity.
        mNewsPresenter.getActivityList(((PlatformActivity) getActivity()).getPlatformEntity());
    }

    /**
     * Puts a fresh NewsSubFragment in news_container on every call, so clicking the first tab
     * again rebuilds the page; commitAllowingStateLoss lets this run even after the activity state
     * was saved.
     */
    private void intiSubNewsFragment(){
        FragmentTransaction fragmentTransaction=getActivity().getSupportFragmentManager().beginTransaction();
        NewsSubFragment newsSubFragment=new NewsSubFragment();
        fragmentTransaction.replace(R.id.news_container, newsSubFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void setActivityList(ActivityList activityList) {
        super.setActivityList(activityList);
        // Only a code of "1000" with a non-empty result adds tabs; results map by position to
        // news_nav_1 to news_nav_4, so six results fill four tabs and the last two are dropped,
        // while two results fill only news_nav_1 and news_nav_2.
        if(activityList!=null&&"1000".equals(activityList.getCode())){
            List<ActivityList.ResultBean> listBeans=activityList.getResult();
            if(listBeans!=null&&!listBeans.isEmpty()){
                if(listBeans.size()>=1){
                    ActivityList.ResultBean bean=listBeans.get(0);
                    TextView tab = (TextView) mTabLayout.findViewById(R.id.news_nav_1);
                    mTabs.add(tab);
                    intiTab(tab,bean);
                }
                if(listBeans.size()>=2){
                    ActivityList.ResultBean bean=listBeans.get(1);
                    TextView tab = (TextView) mTabLayout.findViewById(R.id.news_nav_2);
                    mTabs.add(tab);
                    intiTab(tab,bean);
                }
                if(listBeans.size()>=3){
                    ActivityList.ResultBean bean=listBeans.get(2);
                    TextView tab = (TextView) mTabLayout.findViewById(R.id.news_nav_3);
                    mTabs.add(tab);
                    intiTab(tab,bean);
                }
                if(listBeans.size()>=4){
                    ActivityList.ResultBean bean=listBeans.get(3);
                    TextView tab = (TextView) mTabLayout.findViewById(R.id.news_nav_4);
                    mTabs.add(tab);
                    intiTab(tab,bean);
                }
            }
        }
    }

    /**
     * On click, selects only this tab and loads an ActivitySubFragment into news_container,
     * passing the activity name as "Activity_Title" and its address as "activity_url"; unlike the
     * first tab, these tabs are never clicked automatically.
     */
    private void intiTab(final TextView tab, final ActivityList.ResultBean bean){
        tab.setVisibility(View.VISIBLE);
        tab.setText(bean.getActivityName());
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for(TextView textView:mTabs){
                    textView.setSelected(false);
                }
                tab.setSelected(true);
                FragmentTransaction fragmentTransaction=getActivity().getSupportFragmentManager().beginTransaction();
                ActivitySubFragment activitySubFragment=new ActivitySubFragment();
                Bundle bundle=new Bundle();
                bundle.putString("Activity_Title",bean.getActivityName());
                bundle.putString("activity_url",bean.getActivityUrl());
                activitySubFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.news_container, activitySubFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        });
    }
}
