package com.talnora.tc.modules.cs;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.talnora.tc.bean.EfunCustomerServiceBean;
import com.talnora.tc.util.ResourceUtil;

/**
 * 客服界面: cs_frame_layout 承载 TW 平台的客服页面, cs_back 关闭
 */
public class CustomerServiceActivity extends FragmentActivity {
    public static final String EXTRA_BEAN = "customer_service_bean";

    private EfunCustomerServiceBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBean = (EfunCustomerServiceBean) getIntent().getSerializableExtra(EXTRA_BEAN);
        setContentView(ResourceUtil.getLayoutId(this, "e_twui4_activity_customer_service"));
        findViewById(ResourceUtil.getId(this, "cs_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public EfunCustomerServiceBean getCustomerServiceBean() {
        return mBean;
    }
}
