package com.gardatro.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardatro.sdk.model.ViewHolder;
import com.gardatro.sdk.util.ResourceUtils;

/**
 * 固定的四种支付方式: 微信、QQ钱包、支付宝、网银, 顺序与 PaySwitchFragment 一致
 */
public class ChannelSwitchAdapter extends BaseAdapter {
    private static final String[] NAMES = {"微信支付", "QQ钱包", "支付宝", "网银支付"};
    private static final String[] CHANNELS = {"weixin", "qqwallet", "zfb", "bankonline"};

    private Context context;
    // 折扣比例(百分比)
    private int rebate;

    public ChannelSwitchAdapter(Context context, int rebate) {
        this.context = context;
        this.rebate = rebate;
    }

    @Override
    public int getCount() {
        return NAMES.length;
    }

    @Override
    public Object getItem(int position) {
        return NAMES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, ResourceUtils.getLayoutId(context, "ly_pay_switch_list_item"), position);
        ((ImageView) holder.findView(ResourceUtils.getIdId(context, "ly_pay_icon"))).setImageResource(ChannelAdapter.iconOf(context, CHANNELS[position]));
        ((TextView) holder.findView(ResourceUtils.getIdId(context, "ly_pay_type"))).setText(NAMES[position]);
        TextView discount = (TextView) holder.findView(ResourceUtils.getIdId(context, "ly_pay_discount"));
        if (rebate > 0 && rebate < 100) {
            discount.setVisibility(View.VISIBLE);
            discount.setText((rebate / 10f) + "折");
        } else {
            discount.setVisibility(View.GONE);
        }
        return holder.getRootView();
    }
}
