package com.meldaro.twplatform.modules.news;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meldaro.twplatform.modules.news.bean.ActivityList;

/**
 * 消息页面的基类: 持有消息的数据请求
 */
public class NewsBaseFragment extends Fragment {

    protected NewsPresenter mNewsPresenter = new NewsPresenter();
    private ProgressDialog mLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNewsPresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mNewsPresenter.detachView();
        hideLoading();
    }

    public void setActivityList(ActivityList activityList) {
    }

    public void showLoading() {
        if (mLoading == null) {
            mLoading = new ProgressDialog(getActivity());
            mLoading.setCancelable(true);
        }
        mLoading.show();
    }

    public void hideLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }
}
