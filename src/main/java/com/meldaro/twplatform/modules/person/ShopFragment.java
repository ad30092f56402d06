/*
 * Shows a shop page driven by the switch configuration: the layout supplies a close button, title,
 * tab strip and content frame, and onViewCreated picks the sub-entry with id "1-1" under menu "1"
 * before calling initView. initView turns that entry's visible children into tabs, and selecting a
 * tab swaps a WebviewFragment for that child's URL into the content frame. With no visible
 * children, the entry's own URL is loaded directly instead. mShopBean and isDVis are set in
 * onViewCreated before initView reads them, and mSubTabs is built before the first tab click, so
 * that order matters.
 */
package com.meldaro.twplatform.modules.person;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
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
import com.meldaro.twplatform.manager.bean.SwitchConfig.DataBean.MenuInfoBean;
import com.meldaro.twplatform.manager.bean.SwitchConfig.DataBean.MenuInfoBean.SubListBeanX;
import com.meldaro.twplatform.manager.bean.SwitchConfig.DataBean.MenuInfoBean.SubListBeanX.SubListBean;
import com.meldaro.twplatform.modules.webview.WebviewFragment;

import java.util.ArrayList;
import java.util.List;

public class ShopFragment extends PersonBaseFragment {

    private ImageView                                       mClose;
    private TextView                                        mTitle;
    private LinearLayout                                    mTab;
    private FrameLayout                                     mContent;

    /**
     * The chosen config sub-entry; it stays null when the config lacks it, and then only the
     * default title is shown.
     */
    private SubListBeanX                                    mShopBean;
    /**
     * Tab views in the order of the visible children; selectSubTab clears the selection across all
     * of them.
     */
    private ArrayList<TextView>                             mSubTabs;

    /**
     * Copied from the config data; when false, children flagged as process are hidden whatever
     * their own visibility flag says.
     */
    private boolean                                         isDVis;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.m_twpf_fragment_base_sub, container, false);

        mClose = (ImageView) fragmentView.findViewById(R.id.sub_close);
        mTitle = (TextView) fragmentView.findViewById(R.id.sub_title);
        mTab = (LinearLayout) fragmentView.findViewById(R.id.sub_tab);
        mContent = (FrameLayout) fragmentView.findViewById(R.id.base_sub_content);

        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Close ends the hosting activity rather than popping this fragment.
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Default title, replaced in initView by the config entry's name when that name is
        // non-empty.
        mTitle.setText(R.string.m_twpf_person_title_shop);

        SwitchConfig switchConfig = ConfigManager.getSwitchConfig(getContext());
        // The config is used only when present, its code equals "e1000" and its data is non-null;
        // otherwise mShopBean stays null.
        if (switchConfig != null && "e1000".equals(switchConfig.getCode()) && switchConfig.getData() != null) {
            List<MenuInfoBean> menuInfoList = switchConfig.getData().getMenuInfo();
            isDVis = switchConfig.getData().isDVis();
            if (menuInfoList != null && !menuInfoList.isEmpty()) {
                for (MenuInfoBean menuInfoBean : menuInfoList) {
                    if ("1".equals(menuInfoBean.getId())) {
                        // Only the first menu with id "1" is searched; the outer break stops the
                        // loop after it whether or not "1-1" was found.
                        for (SubListBeanX subListBeanX : menuInfoBean.getSubList()) {
                            if ("1-1".equals(subListBeanX.getId())) {
                                mShopBean = subListBeanX;
                                break;
                            }
                        }

                        break;
                    }
                }
            }
        }

        initView();
    }

    private void initView() {
        if (mShopBean != null) {
            if (!TextUtils.isEmpty(mShopBean.getName())) {
                mTitle.setText(mShopBean.getName());
            }

            List<SubListBean> subList = mShopBean.getSubList();
            List<SubListBean> subLists = new ArrayList<>();

            if (subList != null && !subList.isEmpty()) {
                for (int i = 0; i < subList.size(); i++) {
                    SubListBean subListBean = subList.get(i);
                    boolean isSubVis = subListBean.isVis();
                    // Example: a child with vis true and process true is shown only when isDVis is
                    // true; a child with vis false is never shown.
                    if (subListBean.isProcess() && !isDVis) {
                        isSubVis = false;
                    }

                    if (isSubVis) {
                        subLists.add(subListBean);
                    }
                }
            }

            if (subLists.size() > 0) {
                mTab.setVisibility(View.VISIBLE);
                mSubTabs = new ArrayList<>();

                for (int i = 0; i < subLists.size(); i++) {
                    final SubListBean bean = subLists.get(i);
                    // The tabs already exist in the layout and are found by tag, so the i-th
                    // visible child fills the view tagged "sub_tab_0", "sub_tab_1" and so on; tabs
                    // past the count keep their layout visibility.
                    TextView tab = (TextView) mTab.findViewWithTag("sub_tab_" + i);
                    tab.setText(bean.getName());
                    tab.setVisibility(View.VISIBLE);
                    tab.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectSubTab(tab, bean);
                        }
                    });
                    mSubTabs.add(tab);
                }

                // Clicking the first tab selects it and loads its URL, so the page opens on the
                // first visible child.
                mSubTabs.get(0).performClick();
            } else {
                // With no visible children the entry's own URL fills the content frame; an empty
                // URL leaves the frame blank.
                if (!TextUtils.isEmpty(mShopBean.getUrl())) {
                    FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();

                    WebviewFragment webFragment = new WebviewFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("url", mShopBean.getUrl());
                    webFragment.setArguments(bundle);

                    // replace removes any fragment already held in base_sub_content, so only one
                    // page is shown at a time.
                    beginTransaction.replace(R.id.base_sub_content, webFragment);
                    // commitAllowingStateLoss lets the transaction run even after the activity has
                    // saved its state, at the risk of the change being lost on restore.
                    beginTransaction.commitAllowingStateLoss();
                }
            }
        }
    }

    private void selectSubTab(TextView textView, final SubListBean bean) {
        // Returns early when the tab list has not been built or holds no tabs.
        if (mSubTabs == null || mSubTabs.isEmpty()) {
            return;
        }

        for (TextView tab : mSubTabs) {
            tab.setSelected(false);
        }

        textView.setSelected(true);

        // The tab is marked selected even when its URL is empty; in that case the previous page
        // stays in the frame.
        if (!TextUtils.isEmpty(bean.getUrl())) {
            FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();

            WebviewFragment webFragment = new WebviewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", bean.getUrl());
            webFragment.setArguments(bundle);

            beginTransaction.replace(R.id.base_sub_content, webFragment);
            beginTransaction.commitAllowingStateLoss();
        }
    }

}
