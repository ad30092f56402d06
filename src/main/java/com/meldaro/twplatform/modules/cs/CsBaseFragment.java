package com.meldaro.twplatform.modules.cs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meldaro.twplatform.R;
import com.meldaro.twplatform.manager.ConfigManager;
import com.meldaro.twplatform.manager.bean.MemberInfo;
import com.meldaro.twplatform.manager.bean.SwitchConfig;
import com.meldaro.twplatform.modules.base.FragmentObserver;
import com.meldaro.twplatform.modules.cs.bean.CsCreateResult;
import com.meldaro.twplatform.modules.cs.bean.GameServerRole;
import com.meldaro.twplatform.modules.cs.bean.ImageUpLoad;
import com.meldaro.twplatform.modules.cs.bean.QuestionList;
import com.meldaro.twplatform.modules.cs.bean.ReplyCount;
import com.meldaro.twplatform.modules.webview.WebviewFragment;

import java.util.List;

/**
 * 客服页面的基类: 持有客服的数据请求, 请求结果回到这里的回调
 */
public class CsBaseFragment extends Fragment {

    protected CsPresenter mCsPresenter = new CsPresenter();
    private FragmentObserver mObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCsPresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCsPresenter.detachView();
    }

    public void setObserver(FragmentObserver observer) {
        mObserver = observer;
    }

    public FragmentObserver getObserver() {
        return mObserver;
    }

    protected void toast(int resId) {
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    protected void toast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 客服菜单 ("3") 的子菜单页面: 标题及网页
     *
     * @param view  m_twpf_fragment_base_sub
     * @param subId 子菜单编号
     */
    protected void showMenuPage(View view, String subId) {
        view.findViewById(R.id.sub_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        List<SwitchConfig.DataBean.MenuInfoBean> menuInfos = ConfigManager.getMenuInfoList(getContext());
        if (menuInfos == null) {
            return;
        }
        for (SwitchConfig.DataBean.MenuInfoBean menuInfo : menuInfos) {
            if ("3".equals(menuInfo.getId()) && menuInfo.getSubList() != null) {
                for (SwitchConfig.DataBean.MenuInfoBean.SubListBeanX sub : menuInfo.getSubList()) {
                    if (subId.equals(sub.getId())) {
                        ((TextView) view.findViewById(R.id.sub_title)).setText(sub.getName());
                        if (!TextUtils.isEmpty(sub.getUrl())) {
                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.base_sub_content, WebviewFragment.newInstance(sub.getUrl()));
                            transaction.commitAllowingStateLoss();
                        }
                        return;
                    }
                }
            }
        }
    }

    public void setReplyCount(ReplyCount replyCount) {
    }

    public void setQuestionList(QuestionList questionList) {
    }

    public void setMemberInfo(MemberInfo memberInfo) {
    }

    public void setImageUpLoadResult(ImageUpLoad imageUpLoad) {
    }

    public void csCreateResult(CsCreateResult csCreateResult) {
    }

    public void setGameServerRole(GameServerRole gameServerRole) {
    }
}
