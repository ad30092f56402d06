/*
 * Offers a fixed menu of four payment options for one order, read from the "info" argument with an
 * optional "rebate" percentage. onCreateView finds the views, and bindViews fills in the bill line
 * and total and wires the grid. A tap applies the rebate to the order amount, picks the handler
 * class and channel parameters by grid position, and starts the handler. The handler's result, or
 * any failure, finishes the pay activity.
 */
package com.gardatro.sdk.view.pay.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardatro.sdk.adapter.ChannelSwitchAdapter;
import com.gardatro.sdk.interfaces.IGardaTroCallBack;
import com.gardatro.sdk.interfaces.PayHandler;
import com.gardatro.sdk.model.GardaTroPayInfo;
import com.gardatro.sdk.util.ResourceUtils;
import com.gardatro.sdk.view.activity.GardaTroPayActivity;

/**
 * 新的支付方式选择
 */

public class PaySwitchFragment extends Fragment {
    /**
     * Shared with the payment handler. Its money is overwritten with the discounted amount before
     * paying.
     */
    private GardaTroPayInfo payInfo;

    // 关闭按钮
    private ImageView closeButton;

    // 账单内容
    private TextView billText;

    // 合计
    private TextView sumText;

    // 支付列表
    private GridView channelGrid;
    /**
     * Receives the rebate. Its item order must match cases 0 to 3 in the click listener, because
     * positions are mapped to channels only there.
     */
    private ChannelSwitchAdapter adapter;

    // 折扣比例（百分比）
    private int rebate;

    // 按钮点击,防止重复
    private boolean itemClicked = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtils.getLayoutId(getActivity(), "ly_fragment_pay_switch_layout"), container, false);

        Bundle bundle = getArguments();
        payInfo = (GardaTroPayInfo) bundle.getSerializable("info");
        // Defaults to -1 when absent. Any value of 0 or below leaves the price unchanged.
        rebate = bundle.getInt("rebate", -1);
        closeButton = (ImageView) view.findViewById(ResourceUtils.getIdId(getActivity(), "ly_pay_close"));
        billText = (TextView) view.findViewById(ResourceUtils.getIdId(getActivity(), "ly_pay_bill_text"));
        sumText = (TextView) view.findViewById(ResourceUtils.getIdId(getActivity(), "ly_pay_sum_money"));
        channelGrid = (GridView) view.findViewById(ResourceUtils.getIdId(getActivity(), "ly_pay_cp_list"));

        // Must run after the lookups above, since it uses every view found there.
        bindViews();

        return view;
    }

    private void bindViews() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        int money = payInfo.getMoney();
        // The bill line shows the goods name, a multiplication sign and the count.
        billText.setText(payInfo.getGoodsName() + " \u00d7 " + payInfo.getCount());
        // Shows the undiscounted amount divided by 100, for example 1250 gives 12.5 after the
        // prefix.
        sumText.setText("\u00a5 " + (money / 100f));

        adapter = new ChannelSwitchAdapter(getActivity(), rebate);
        channelGrid.setAdapter(adapter);
        channelGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClicked) {
                    return;
                }

                // Set before anything else and never cleared, so only the first tap per fragment
                // is acted on. This also keeps the rebate from being applied twice to the same
                // payInfo.
                itemClicked = true;
                if (rebate > 0) {
                    // Integer math with multiply before divide. For example, 999 at rebate 95
                    // gives 94905 / 100 = 949, truncating the fraction.
                    int discountedMoney = payInfo.getMoney() * rebate / 100;
                    payInfo.setMoney(discountedMoney);
                }

                String payClazzStr = null;
                try {
                    Bundle params = new Bundle();

                    // Positions 0, 1 and 3 share the nowPay handler class and differ only in
                    // payChannelType. Position 2 uses the zfb handler.
                    switch (position) {
                        case 0:
                            // 微信
                            payClazzStr = "com.gardatro.sdk.payment.GardaTroNOWPAY";
                            params.putString("payChannel", "nowPay");
                            params.putString("orderType", "2");
                            params.putString("payChannelType", "weixin");
                            break;
                        case 1:
                            // QQ
                            payClazzStr = "com.gardatro.sdk.payment.GardaTroNOWPAY";
                            params.putString("payChannel", "nowPay");
                            params.putString("orderType", "2");
                            params.putString("payChannelType", "qqwallet");
                            break;
                        case 2:
                            // 支付宝
                            payClazzStr = "com.gardatro.sdk.payment.GardaTroZFB";
                            params.putString("payChannel", "zfb");
                            params.putString("orderType", "2");
                            params.putString("payChannelType", "zfb");
                            break;
                        case 3:
                            // 网银支付
                            payClazzStr = "com.gardatro.sdk.payment.GardaTroNOWPAY";
                            params.putString("payChannel", "nowPay");
                            params.putString("orderType", "2");
                            params.putString("payChannelType", "bankonline");
                            break;
                    }

                    // A position outside 0 to 3 leaves the class name null, so nothing is started
                    // and no result is sent.
                    if (!TextUtils.isEmpty(payClazzStr)) {
                        Class payClass = Class.forName(payClazzStr);
                        if (null != payClass) {
                            // 支付
                            PayHandler handler = (PayHandler) payClass.newInstance();
                            // The handler receives payInfo already carrying the discounted money.
                            handler.pay(getActivity(), payInfo, params, new IGardaTroCallBack() {
                                @Override
                                public void callBack(int status, Object msg) {
                                    ((GardaTroPayActivity) getActivity()).finishWithResult(status, msg);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Any failure ends the activity with result -4 and the same text shown in the
                    // toast.
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "\u652f\u4ed8\u5f02\u5e38", Toast.LENGTH_SHORT).show();
                    ((GardaTroPayActivity) getActivity()).finishWithResult(-4, "\u652f\u4ed8\u5f02\u5e38");
                }
            }
        });
    }
}
