/*
 * Offers one-tap guest login. The button shows a loading dialog and calls
 * AccountApi.guestRegister. On success the callback saves the new user name under "uname" in
 * PrefsStorage, then posts the result to a main-looper Handler. The handler dismisses the loading
 * dialog and either closes this dialog and reports login success to DialogManager, or shows the
 * server message. Back closes the dialog and returns through DialogManager.
 */
package com.gardatro.sdk.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.gardatro.sdk.ApiCallbacks.ActionCallback;
import com.gardatro.sdk.GardaTroGameSDK;
import com.gardatro.sdk.api.AccountApi;
import com.gardatro.sdk.api.DialogManager;
import com.gardatro.sdk.ui.ToastUtils;
import com.gardatro.sdk.model.ApiResult;
import com.gardatro.sdk.model.SdkConfig;
import com.gardatro.sdk.util.PrefsStorage;
import com.gardatro.sdk.util.ResourceUtils;

/**
 * 快速登录
 */
public class FastLoginDialog extends BaseThemedDialog {
    private LoadingDialog progressDialog;

    /**
     * Never reads msg.what, so every message it receives is handled as the guest login result.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            ApiResult result = (ApiResult) msg.obj;
            if (result.isSuccess()) {
                DialogManager.getInstance().closeDialog(FastLoginDialog.this);
                DialogManager.getInstance().onLoginSuccess();
            } else {
                ToastUtils.showToast(context, result.getMsg());
            }
        }
    };

    public FastLoginDialog(Context context) {
        super(context, ResourceUtils.getLayoutId(context, "ly_dialog_common"));
    }

    @Override
    protected void initViews() {
        // The extra help text is appended only when the game setting's isHide returns false.
        if(!GardaTroGameSDK.getInstance().getGameSetting().isHide()) {
            ((TextView) findViewById(ResourceUtils.getIdId(context, "tv_msg"))).append("如有问题请在公众号demostudio留言。");
        }
        findViewById(ResourceUtils.getIdId(context, "iv_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before DialogManager is asked to show the previous screen.
                DialogManager.getInstance().closeDialog(FastLoginDialog.this);
                DialogManager.getInstance().backFromFastLogin();
            }
        });
        findViewById(ResourceUtils.getIdId(context, "btn_fast_game")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog = new LoadingDialog(context, "正在登录");
                progressDialog.show();
                // Passes null as the second argument. The callback may run off the UI thread, so
                // it only saves the name and hands off to the handler.
                AccountApi.getInstance().guestRegister(context, null, new ActionCallback() {
                    @Override
                    public void onResult(ApiResult result, Bundle extra) {
                        if (result.isSuccess()) {
                            // Saved before the message is posted, so the name is already stored
                            // when onLoginSuccess runs. BindPhoneDialog prefills its
                            // forget-password field from this name.
                            PrefsStorage.putString(context, "uname", SdkConfig.currentUser.getUserName());
                        }
                        Message msg = Message.obtain();
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }
                });
            }
        });
    }
}
