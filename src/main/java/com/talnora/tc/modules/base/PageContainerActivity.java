package com.talnora.tc.modules.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.talnora.tc.managers.ActivationHelper;
import com.talnora.tc.modules.activation.ActivationFragment;
import com.talnora.tc.modules.home.HomeFragment;
import com.talnora.tc.modules.third.ThirdBindFragment;
import com.talnora.tc.util.GoogleUtil;
import com.talnora.tc.util.ResourceUtil;

/**
 * TW UI 的页面容器: 登录页 (需要时其上叠加账号激活页), 或账号绑定页
 */
public class PageContainerActivity extends FragmentActivity {
    public static final String EXTRA_PAGE = "page";
    public static final String PAGE_THIRD_BIND = "third_bind";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "e_twui4_activity_page_container"));
        GoogleUtil.init(this);
        if (savedInstanceState != null) {
            return;
        }
        int container = ResourceUtil.getId(this, "page_container");
        if (PAGE_THIRD_BIND.equals(getIntent().getStringExtra(EXTRA_PAGE))) {
            show(container, new ThirdBindFragment(), false);
            return;
        }
        show(container, new HomeFragment(), false);
        if (ActivationHelper.needActivation(this)) {
            show(container, new ActivationFragment(), true);
        }
    }

    private void show(int container, BaseFragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .add(container, fragment, fragment.getFlag());
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getFlag());
        }
        transaction.commit();
    }
}
