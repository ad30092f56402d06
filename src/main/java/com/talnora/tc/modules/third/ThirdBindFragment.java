package com.talnora.tc.modules.third;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.tc.entrance.EfunTwuiEntrance;
import com.talnora.tc.modules.base.BaseFragment;
import com.talnora.tc.util.ResourceUtil;

/**
 * 账号绑定页: 当前 device / Facebook / Google / 巴哈 登录的用户设置 Efun 账号与密码
 */
public class ThirdBindFragment extends BaseFragment implements ThirdBindContract.View {
    public static final String FLAG = "Flag_ThirdBind";
    private final ThirdBindPresenter mPresenter = new ThirdBindPresenter();
    private EditText mAccount;
    private EditText mPassword;
    private ProgressDialog mLoading;

    @Override
    protected int getLayoutId() {
        return ResourceUtil.getLayoutId(getActivity(), "e_twui4_fragment_third");
    }

    @Override
    protected void initViews() {
        mAccount = (EditText) mLayout.findViewById(ResourceUtil.getId(getActivity(), "third_account"));
        mPassword = (EditText) mLayout.findViewById(ResourceUtil.getId(getActivity(), "third_password"));
        mPresenter.attachView(this);
    }

    @Override
    protected void initListener() {
        mLayout.findViewById(ResourceUtil.getId(getActivity(), "third_confirm")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.bind(EfunTwuiEntrance.getLoginType(getActivity()),
                        mAccount.getText().toString().trim(), mPassword.getText().toString());
            }
        });
    }

    @Override
    public void onDestroyView() {
        mPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public String getFlag() {
        return FLAG;
    }

    @Override
    public void showLoading() {
        mLoading = ProgressDialog.show(getActivity(), null, null);
    }

    @Override
    public void hideLoading() {
        if (mLoading != null) {
            mLoading.dismiss();
            mLoading = null;
        }
    }

    /** 绑定后以 Efun 账号登录 */
    @Override
    public void bindSucceed(LoginParameters loginParameters) {
        EfunTwuiEntrance.finishLogin(getActivity(), "efun", loginParameters);
        toast(loginParameters.getMessage());
        getActivity().finish();
    }
}
