package com.meldaro.twplatform.floating;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldaro.twplatform.R;
import com.meldaro.twplatform.manager.OnlineTimeCounter;
import com.meldaro.twplatform.manager.bean.FloatingButtons;
import com.talnora.core.tools.EfunResourceUtil;

import java.util.ArrayList;

/**
 * 浮标: 游戏界面上的平台按钮, 点开后按给定顺序列出功能按钮; "fhide" 收起浮标
 */
public class FloatingManager {
    private static FloatingManager instance;

    private LinearLayout mFloatingView;

    public interface FloatingManagerCallback {
        void onItemClicked(FloatingButtons.ButtonsBean buttonBean);
    }

    private FloatingManager() {
    }

    public static synchronized FloatingManager getInstance() {
        if (instance == null) {
            instance = new FloatingManager();
        }
        return instance;
    }

    /**
     * 展示浮标, 并开始计算在线时长
     */
    public void showFloatingButton(Activity activity, ArrayList<FloatingButtons.ButtonsBean> buttons, final FloatingManagerCallback callback) {
        hideFloatingButton();
        if (activity == null || buttons == null || buttons.isEmpty()) {
            return;
        }
        mFloatingView = new LinearLayout(activity);
        mFloatingView.setOrientation(LinearLayout.HORIZONTAL);
        final LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.HORIZONTAL);
        menu.setVisibility(View.GONE);
        TextView icon = new TextView(activity);
        icon.setText(R.string.m_twpf_floating_icon);
        icon.setTag("floating_icon");
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        mFloatingView.addView(icon);
        for (final FloatingButtons.ButtonsBean button : buttons) {
            TextView item = new TextView(activity);
            String label = EfunResourceUtil.findStringByName(activity, "m_twpf_floating_" + button.getType());
            item.setText(TextUtils.isEmpty(label) ? button.getType() : label);
            item.setTag(button.getType());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menu.setVisibility(View.GONE);
                    if ("fhide".equals(button.getType())) {
                        hideFloatingButton();
                    } else if (callback != null) {
                        callback.onItemClicked(button);
                    }
                }
            });
            menu.addView(item);
        }
        mFloatingView.addView(menu);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(mFloatingView, params);
        OnlineTimeCounter.changeCountingState(activity, true);
    }

    /**
     * 收起浮标
     */
    public void hideFloatingButton() {
        if (mFloatingView != null && mFloatingView.getParent() != null) {
            ((ViewGroup) mFloatingView.getParent()).removeView(mFloatingView);
        }
        mFloatingView = null;
    }
}
