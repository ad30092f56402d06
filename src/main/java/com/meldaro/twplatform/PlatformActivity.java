package com.meldaro.twplatform;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.meldaro.twplatform.entrance.OnPageCloseCallBack;
import com.meldaro.twplatform.entrance.PlatformEntity;
import com.meldaro.twplatform.entrance.PlatformManager;
import com.meldaro.twplatform.modules.cs.CsFragment;
import com.meldaro.twplatform.modules.news.NewsFragment;
import com.meldaro.twplatform.modules.person.PersonFragment;
import com.meldaro.twplatform.util.ImagePicker;
import com.meldaro.twplatform.util.LogUtil;

/**
 * 平台界面: 按 "type" 显示客服 (cs)、个人中心 (person) 或最新消息 (newsandactivity)
 */
public class PlatformActivity extends FragmentActivity {

    private PlatformEntity mPlatformEntity;
    private boolean mIsSingleBindPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutId());
        mPlatformEntity = (PlatformEntity) getIntent().getSerializableExtra("PlatformEntity");
        mIsSingleBindPhone = getIntent().getBooleanExtra("isSingleBindPhone", false);
        String type = getIntent().getStringExtra("type");
        if (mPlatformEntity == null) {
            LogUtil.e("PlatformActivity: no PlatformEntity");
            finish();
            return;
        }
        ImagePicker.getInstance().setActivity(this);
        Fragment fragment;
        if ("cs".equals(type)) {
            fragment = new CsFragment();
        } else if ("person".equals(type)) {
            fragment = new PersonFragment();
        } else if ("newsandactivity".equals(type)) {
            fragment = new NewsFragment();
        } else {
            LogUtil.e("PlatformActivity: unknown type " + type);
            finish();
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(getContainerId(), fragment);
        transaction.commitAllowingStateLoss();
    }

    /** 界面的布局, 子类 (TW UI 的客服界面) 可换成自己的 */
    protected int getContentLayoutId() {
        return R.layout.m_twpf_activity_platform;
    }

    /** 布局中承载平台页面的容器 */
    protected int getContainerId() {
        return R.id.platform_container;
    }

    public PlatformEntity getPlatformEntity() {
        return mPlatformEntity;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ImagePicker.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImagePicker.getInstance().setActivity(null);
        if (mIsSingleBindPhone) {
            OnPageCloseCallBack callBack = PlatformManager.getInstance().getCloseCallBack();
            if (callBack != null) {
                callBack.onClose();
            }
        }
    }
}
