package com.gardatro.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardatro.sdk.GardaTroGameSDK;
import com.gardatro.sdk.model.GardaTroPayment;
import com.gardatro.sdk.model.GardaTroScreenOrientation;
import com.gardatro.sdk.model.ViewHolder;
import com.gardatro.sdk.util.ResourceUtils;

import java.util.List;

/**
 * 服务端下发的支付渠道列表
 */
public class ChannelAdapter extends BaseAdapter {
    private Context context;
    private List<GardaTroPayment> channels;

    public ChannelAdapter(Context context, List<GardaTroPayment> channels) {
        this.context = context;
        this.channels = channels;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, ResourceUtils.getLayoutId(context, "ly_pay_list_i"), position);
        GardaTroPayment channel = channels.get(position);
        ((ImageView) holder.findView(ResourceUtils.getIdId(context, "ly_pay_icon"))).setImageResource(iconOf(context, channel.getChildChannel()));
        ((TextView) holder.findView(ResourceUtils.getIdId(context, "ly_pay_type"))).setText(channel.getName());
        return holder.getRootView();
    }

    /**
     * 渠道图标 ly_pay_channel_<子渠道>_<port|land>, 没有时用默认图标
     */
    static int iconOf(Context context, String childChannel) {
        boolean portrait = GardaTroGameSDK.getInstance().getGameSetting().getOrientation() == GardaTroScreenOrientation.PORTRAIT;
        int id = ResourceUtils.getDrawableId(context, "ly_pay_channel_" + childChannel + (portrait ? "_port" : "_land"));
        return id != 0 ? id : ResourceUtils.getDrawableId(context, "ly_pay_channel_normal");
    }
}
