/*
 * Lets a logged-in user change the password. The old password, the new one and the repeated new
 * one are checked locally, then sent through AccountApi.changePassword. On success the callback
 * stores the new password under the current user name in PrefsStorage, and a main-thread handler
 * logs the user out and closes the dialog. The dialog itself is the click listener for both the
 * back icon and the submit button.
 */
package com.gardatro.sdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.gardatro.sdk.ApiCallbacks;
import com.gardatro.sdk.GardaTroGameSDK;
import com.gardatro.sdk.api.AccountApi;
import com.gardatro.sdk.api.DialogManager;
import com.gardatro.sdk.ui.ToastUtils;
import com.gardatro.sdk.model.ApiResult;
import com.gardatro.sdk.model.SdkConfig;
import com.gardatro.sdk.util.PrefsStorage;
import com.gardatro.sdk.util.ResourceUtils;

/**
 * 修改密码弹窗
 */
public class UpdatePasswordDialog extends BaseThemedDialog implements View.OnClickListener {
    private EditText oldPwdInput;
    private EditText newPwdInput;
    private EditText confirmPwdInput;
    private LoadingDialog loadingDialog;

    public UpdatePasswordDialog(Context context) {
        super(context, ResourceUtils.getLayoutId(context, "ly_dialog_update_pwd"));
    }

    @Override
    protected void initViews() {
        findViewById(ResourceUtils.getIdId(context, "iv_back")).setOnClickListener(this);
        oldPwdInput = (EditText) findViewById(ResourceUtils.getIdId(context, "et_old_pwd"));
        newPwdInput = (EditText) findViewById(ResourceUtils.getIdId(context, "et_new_pwd"));
        confirmPwdInput = (EditText) findViewById(ResourceUtils.getIdId(context, "et_new_pwd_re"));
        findViewById(ResourceUtils.getIdId(context, "btn_update")).setOnClickListener(this);
    }

    /**
     * Ids are resolved by name on every click and compared with the clicked view's id; clicks on
     * any other view are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtils.getIdId(context, "iv_back")) {
            DialogManager.getInstance().dismissDialog(this);
        } else if (id == ResourceUtils.getIdId(context, "btn_update")) {
            submitUpdate();
        }
    }

    private void submitUpdate() {
        // All three values are trimmed, so leading or trailing spaces are neither checked nor
        // sent.
        final String oldPwd = oldPwdInput.getText().toString().trim();
        final String newPwd = newPwdInput.getText().toString().trim();
        final String confirmPwd = confirmPwdInput.getText().toString().trim();

        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.showToast(context, "请输入旧密码");
            return;
        }

        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.showToast(context, "请输入新密码");
            return;
        }

        if (TextUtils.isEmpty(confirmPwd)) {
            ToastUtils.showToast(context, "请再次输入新密码");
            return;
        }

        // Length checks run before the equality check, so a too-short confirmation is reported as
        // a length error even when it also differs from the new password. The configured message
        // is shown with no fallback text.
        if (!isPasswordValid(oldPwd, newPwd, confirmPwd)) {
            ToastUtils.showToast(context, SdkConfig.config.getUserLimit().getPasswordLimitMsg());
            return;
        }

        if (!newPwd.equals(confirmPwd)) {
            ToastUtils.showToast(context, "两次密码输入不一致");
            return;
        }

        loadingDialog = new LoadingDialog(context, "提交中");
        loadingDialog.show();

        // confirmPwd is sent as the new password; it equals newPwd once the check above has
        // passed.
        AccountApi.getInstance().changePassword(context, oldPwd, confirmPwd, new ApiCallbacks.ActionCallback() {
            @Override
            public void onResult(ApiResult result, Bundle bundle) {
                if (result.isSuccess()) {
                    // Storing the password under the user name keeps the saved password in step
                    // with the server, so a later pre-filled login uses the new value.
                    PrefsStorage.putString(context, SdkConfig.config.getUserName(), confirmPwd);
                }
                Message msg = Message.obtain();
                msg.obj = result;
                handler.sendMessage(msg);
            }
        });
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            ApiResult result = (ApiResult) msg.obj;
            if (result.isSuccess()) {
                ToastUtils.showToast(context, "密码设置成功");
                // The context is cast to Activity, so this dialog must be created with an Activity
                // context or the success path throws ClassCastException. Logout runs before this
                // dialog is dismissed.
                GardaTroGameSDK.getInstance().logout((Activity) context);
                DialogManager.getInstance().dismissDialog(UpdatePasswordDialog.this);
            } else {
                ToastUtils.showToast(context, result.getMsg());
            }
        }
    };

    /**
     * Each of the three lengths must lie within the configured minimum and maximum, both
     * inclusive. For example, with 6 and 20, a 5-character old password fails even when both new
     * values are fine.
     */
    private boolean isPasswordValid(String oldPwd, String newPwd, String confirmPwd) {
        boolean oldValid = oldPwd.length() >= SdkConfig.config.getUserLimit().getMinPasswordLength() && oldPwd.length() <= SdkConfig.config.getUserLimit().getMaxPasswordLength();
        boolean newValid = newPwd.length() >= SdkConfig.config.getUserLimit().getMinPasswordLength() && newPwd.length() <= SdkConfig.config.getUserLimit().getMaxPasswordLength();
        boolean confirmValid = confirmPwd.length() >= SdkConfig.config.getUserLimit().getMinPasswordLength() && confirmPwd.length() <= SdkConfig.config.getUserLimit().getMaxPasswordLength();
        return oldValid && newValid && confirmValid;
    }
}
