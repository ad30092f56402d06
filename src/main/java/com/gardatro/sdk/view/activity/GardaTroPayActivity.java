package com.gardatro.sdk.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.gardatro.sdk.interfaces.IGardaTroCallBack;
import com.gardatro.sdk.view.pay.fragment.ChannelListFragment;
import com.gardatro.sdk.view.pay.fragment.PaySwitchFragment;

/**
 * 支付界面: 带 payChannel 时为固定的支付方式选择(可打折), 否则为服务端下发的渠道列表
 */
public class GardaTroPayActivity extends GardaTroBaseActivity {
    // 本次支付在SDK服务端的订单号
    public static String lyOrderId;
    public static IGardaTroCallBack callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lyOrderId = "";
        Bundle args = new Bundle();
        args.putSerializable("info", getIntent().getSerializableExtra("info"));
        Fragment fragment;
        if (getIntent().hasExtra("payChannel")) {
            fragment = new PaySwitchFragment();
            args.putInt("rebate", getIntent().getIntExtra("rebate", 0));
        } else {
            fragment = new ChannelListFragment();
        }
        fragment.setArguments(args);
        showFragment(fragment);
    }

    /**
     * 把支付结果交给游戏并关闭
     */
    public void finishWithResult(int status, Object msg) {
        if (callback != null) {
            callback.callBack(status, msg);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithResult(-4, "取消支付");
    }
}
