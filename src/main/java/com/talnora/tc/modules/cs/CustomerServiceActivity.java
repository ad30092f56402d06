package com.talnora.tc.modules.cs;

import android.os.Bundle;
import android.view.View;

import com.meldaro.twplatform.PlatformActivity;

import com.talnora.tc.bean.EfunCustomerServiceBean;
import com.talnora.tc.util.ResourceUtil;

/**
 * 客服界面: cs_frame_layout 承载 TW 平台的客服页面 (PlatformActivity 的 "cs"), cs_back 关闭
 */
public class CustomerServiceActivity extends PlatformActivity {
    public static final String EXTRA_BEAN = "customer_service_bean";

    private EfunCustomerServiceBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mBean = (EfunCustomerServiceBean) getIntent().getSerializableExtra(EXTRA_BEAN);
        super.onCreate(savedInstanceState);
        findViewById(ResourceUtil.getId(this, "cs_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return ResourceUtil.getLayoutId(this, "e_twui4_activity_customer_service");
    }

    @Override
    protected int getContainerId() {
        return ResourceUtil.getId(this, "cs_frame_layout");
    }

    public EfunCustomerServiceBean getCustomerServiceBean() {
        return mBean;
    }
}
