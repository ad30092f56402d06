/*
 * Shows the sub news page: a title and a row of sub tabs taken from the menu config entry with id
 * "2", and a web page for the selected sub tab below them. onViewCreated wires the close button,
 * finds and stores that entry, then calls init, which builds the tabs from it and clicks the
 * first. A tab click clears every tab's selection and, if the sub entry has a URL, replaces the
 * content with a WebviewFragment for it.
 */
package com.meldaro.twplatform.modules.news;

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
import android.widget.TextView;

import com.meldaro.twplatform.R;
import com.meldaro.twplatform.manager.ConfigManager;
import com.meldaro.twplatform.manager.bean.SwitchConfig;
import com.meldaro.twplatform.modules.webview.WebviewFragment;

import java.util.ArrayList;
import java.util.List;

public class NewsSubFragment extends NewsBaseFragment {

    private ImageView mClose;
    private TextView mTitle;
    private LinearLayout mTab;
    private FrameLayout mContent;

    private ArrayList<TextView> mSubTabs;

    /**
     * Set in onViewCreated before init runs; stays null when no entry has id "2", and then no tabs
     * are built.
     */
    private SwitchConfig.DataBean.MenuInfoBean mMenuInfoBean;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.m_twpf_fragment_base_sub, container, false);
        mClose =(ImageView)view.findViewById(R.id.sub_close);
        mTitle =(TextView)view.findViewById(R.id.sub_title);
        mTab =(LinearLayout)view.findViewById(R.id.sub_tab);
        mContent=(FrameLayout)view.findViewById(R.id.base_sub_content);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
        List<SwitchConfig.DataBean.MenuInfoBean> menuInfoBeen=ConfigManager.getMenuInfoList(getContext());
        if(menuInfoBeen!=null&&!menuInfoBeen.isEmpty()) {
            SwitchConfig.DataBean.MenuInfoBean tempBean = null;
            for (SwitchConfig.DataBean.MenuInfoBean menuInfoBean : menuInfoBeen) {
                if ("2".equals(menuInfoBean.getId())) {
                    tempBean = menuInfoBean;
                    break;
                }
            }
            if(tempBean!=null){
                mTitle.setText(tempBean.getName());
                mMenuInfoBean=tempBean;
            }
        }
        init();
    }

    private void init(){
        if(mMenuInfoBean!=null&&mMenuInfoBean.getSubList()!=null&&!mMenuInfoBean.getSubList().isEmpty()) {
            // The tab row is shown only when the entry has a non-empty sub list.
            mTab.setVisibility(View.VISIBLE);
            mSubTabs=new ArrayList<>();
            List<SwitchConfig.DataBean.MenuInfoBean.SubListBeanX> subListBeanXes = mMenuInfoBean.getSubList();
            for (int i=0;i<subListBeanXes.size();i++) {
                final SwitchConfig.DataBean.MenuInfoBean.SubListBeanX subListBeanX = subListBeanXes.get(i);
                // Tabs are found by tag in index order, so the layout must hold a TextView tagged
                // for each entry: three sub entries use sub_tab_0, sub_tab_1 and sub_tab_2, and an
                // index with no tagged view yields null here.
                final TextView tab = (TextView) mTab.findViewWithTag("sub_tab_" + i);
                tab.setText(subListBeanX.getName());
                tab.setVisibility(View.VISIBLE);
                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectSubTab(tab,subListBeanX);
                    }
                });
                mSubTabs.add(tab);
            }
            if(!mSubTabs.isEmpty()) {
                // Loads the first sub tab's page by default.
                mSubTabs.get(0).performClick();
            }
        }
    }

    /**
     * The selection moves to the clicked tab even when its URL is empty, but then the content area
     * keeps the page it already had.
     */
    private void selectSubTab(TextView tab,SwitchConfig.DataBean.MenuInfoBean.SubListBeanX subListBeanX){
        if(mSubTabs!=null&&!mSubTabs.isEmpty()){
            for(TextView textView:mSubTabs){
                textView.setSelected(false);
            }
            tab.setSelected(true);
            if(!TextUtils.isEmpty(subListBeanX.getUrl())){
                FragmentTransaction fragmentTransaction=getActivity().getSupportFragmentManager().beginTransaction();
                WebviewFragment webFragment=new WebviewFragment();
                Bundle b=new Bundle();
                b.putString("url",subListBeanX.getUrl());
                webFragment.setArguments(b);
                fragmentTransaction.replace(R.id.base_sub_content,webFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

}
