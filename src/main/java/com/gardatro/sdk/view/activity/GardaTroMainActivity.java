package com.gardatro.sdk.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.gardatro.sdk.interfaces.IGardaTroCallBack;
import com.gardatro.sdk.view.fragment.CidAccountFragment;
import com.gardatro.sdk.view.fragment.UserAgreementFragment;
import com.gardatro.sdk.view.fragment.UserCenterFragment;

import java.util.ArrayList;

/**
 * 用户中心 / 用户协议 / 游客id选择
 */
public class GardaTroMainActivity extends GardaTroBaseActivity {
    // 当前登录所用的缓存游客id
    public static String cachedCid = "";
    public static IGardaTroCallBack callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> cids = getIntent().getStringArrayListExtra("cids");
        Bundle args = new Bundle();
        Fragment fragment;
        if (getIntent().getIntExtra("action", 0) == 1) {
            fragment = new UserAgreementFragment();
        } else if (cids != null) {
            fragment = new CidAccountFragment();
            args.putStringArrayList("cids", cids);
        } else {
            fragment = new UserCenterFragment();
        }
        fragment.setArguments(args);
        showFragment(fragment);
    }
}
