/*
 * Shows a prompt asking the given user to bind their account, built on a layout looked up by name
 * through ResourceUtils. initViews fills in the account label and the user name, then wires two
 * buttons. The bind button closes this dialog through DialogManager and opens either the
 * trial-bind flow or the account-bind flow, depending on the user's trial flag. The skip button
 * only closes the dialog.
 */
package com.gardatro.sdk.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.gardatro.sdk.api.DialogManager;
import com.gardatro.sdk.model.GardaTroUser;
import com.gardatro.sdk.util.ResourceUtils;

/**
 * 账户绑定提示弹窗
 */
public class AccountBindPromptDialog extends BaseThemedDialog {

    private GardaTroUser user;


    public AccountBindPromptDialog(Context context, GardaTroUser user) {
        super(context, ResourceUtils.getLayoutId(context, "ly_dialog_bind_prompt"));
        this.user = user;
    }

    @Override
    protected void initViews() {
        // Only non-trial users get the account label overwritten, so trial users keep the layout's
        // own text; user must be non-null here because it is dereferenced without a check.
        if (!user.isTrial()) {
            ((TextView) findViewById(ResourceUtils.getIdId(context, "tv_account"))).setText("账户");
        }
        ((TextView) findViewById(ResourceUtils.getIdId(context, "tv_user"))).setText(": " + user.getUserName());
        findViewById(ResourceUtils.getIdId(context, "btn_im_bind")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.getInstance().closeDialog(AccountBindPromptDialog.this);
                if (user.isTrial()) {
                    DialogManager.getInstance().showTrialBind(new String[0]);
                } else {
                    DialogManager.getInstance().showAccountBind();
                }
            }
        });
        findViewById(ResourceUtils.getIdId(context, "btn_skip")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.getInstance().closeDialog(AccountBindPromptDialog.this);
            }
        });
        setCancelable(true);
    }
}
