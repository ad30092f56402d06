/*
 * Asks the player to turn on the floating-window permission by reusing the bind-prompt layout and
 * rewriting its title, text and button labels. Each button reports to the optional listener first
 * and then closes the dialog through DialogManager.
 */
package com.gardatro.sdk.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gardatro.sdk.api.DialogManager;
import com.gardatro.sdk.util.ResourceUtils;

/**
 * 悬浮窗权限提示弹窗
 */
public class FloatWindowPermissionDialog extends BaseThemedDialog {

    private PermissionListener listener;


    public FloatWindowPermissionDialog(Context context, PermissionListener listener) {
        // This is the same layout as the bind prompt, so the ids below point to that layout's
        // views, which are retitled here.
        super(context, ResourceUtils.getLayoutId(context, "ly_dialog_bind_prompt"));
        this.listener = listener;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(ResourceUtils.getIdId(context, "tv_account"))).setText("提示");
        ((TextView) findViewById(ResourceUtils.getIdId(context, "tv_user"))).setText(": 开起悬浮窗");
        ((TextView) findViewById(ResourceUtils.getIdId(context, "tv_text"))).setText("为了更好的体验游戏，请打开悬浮窗权限");
        Button okBtn = (Button) findViewById(ResourceUtils.getIdId(context, "btn_im_bind"));
        Button cancelBtn = (Button) findViewById(ResourceUtils.getIdId(context, "btn_skip"));
        okBtn.setText("打开");
        cancelBtn.setText("取消");
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null, and when present it is called before the dialog is
                // closed.
                if (listener != null) {
                    listener.onConfirm(v);
                }
                DialogManager.getInstance().closeDialog(FloatWindowPermissionDialog.this);
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(v);
                }
                DialogManager.getInstance().closeDialog(FloatWindowPermissionDialog.this);
            }
        });
        // Because the dialog is cancelable, it can also be dismissed without either button, and
        // then neither listener callback runs.
        setCancelable(true);
    }

    public interface PermissionListener {

        void onConfirm(View v);

        void onCancel(View v);
    }
}
