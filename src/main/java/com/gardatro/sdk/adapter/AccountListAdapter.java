package com.gardatro.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardatro.sdk.model.ViewHolder;
import com.gardatro.sdk.util.CommonUtils;
import com.gardatro.sdk.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 已保存账号列表, 可删除
 */
public class AccountListAdapter extends BaseAdapter {
    private Context context;
    private List<String> accounts;
    private List<String> shown = new ArrayList<String>();
    private PopupWindow popupWindow;

    public AccountListAdapter(Context context, String[] accounts) {
        this.context = context;
        this.accounts = new ArrayList<String>(Arrays.asList(accounts));
        shown.addAll(this.accounts);
    }

    /**
     * 只列出输入框中当前账号以外的账号
     */
    public void filter(String current) {
        shown.clear();
        for (String account : accounts) {
            if (!account.equals(current)) {
                shown.add(account);
            }
        }
        notifyDataSetChanged();
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, ResourceUtils.getLayoutId(context, "ly_user_account_list_item"), position);
        final String account = shown.get(position);
        ((TextView) holder.findView(ResourceUtils.getIdId(context, "tv_account"))).setText(account);
        holder.findView(ResourceUtils.getIdId(context, "iv_del")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.removeAccount(context, account);
                accounts.remove(account);
                shown.remove(account);
                notifyDataSetChanged();
                if (shown.isEmpty() && popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        return holder.getRootView();
    }
}
