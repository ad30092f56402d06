/*
 * Shows the last account name with a three-second countdown on a switch-account button, then logs
 * in automatically with the given token. initViews starts a ValueAnimator whose updates rewrite
 * the button text, and tapping the button cancels it. The end listener closes this dialog and then
 * either calls autoLogin or, after a cancel, opens the login dialog. autoLogin puts the token into
 * SdkConfig, calls guestLogin and posts the result to a main-thread handler. That handler opens
 * the user center, or on failure shows an error toast and opens the login dialog.
 */
package com.gardatro.sdk.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gardatro.sdk.ApiCallbacks;
import com.gardatro.sdk.api.AccountApi;
import com.gardatro.sdk.api.DialogManager;
import com.gardatro.sdk.ui.ToastUtils;
import com.gardatro.sdk.interfaces.IGardaTroCallBack;
import com.gardatro.sdk.model.ApiResult;
import com.gardatro.sdk.model.SdkConfig;
import com.gardatro.sdk.util.PrefsStorage;
import com.gardatro.sdk.util.ResourceUtils;

/**
 * 自动登录的欢迎界面
 */
public class WelcomeDialog extends BaseThemedDialog {
    private String token;
    private Button switchButton;
    private ValueAnimator countdownAnimator;
    /**
     * Last number written to the button. It starts at 0, so the first update with a positive value
     * always redraws the text.
     */
    private int lastCount;
    /**
     * Set only by onAnimationCancel, which runs before onAnimationEnd on a cancel, so the end
     * listener can tell a user cancel from a finished countdown.
     */
    private boolean animationCancelled;
    private LoadingDialog loadingDialog;

    public WelcomeDialog(Context context, String token, IGardaTroCallBack callback) {
        super(context, ResourceUtils.getLayoutId(context, "ly_dialog_welcome"));
        this.token = token;
        this.callback = callback;
    }

    @Override
    protected void initViews() {
        String accountName = PrefsStorage.getString(context, "uname", "");
        if (!TextUtils.isEmpty(accountName)) {
            ((TextView) findViewById(ResourceUtils.getIdId(context, "tv_account"))).setText(accountName);
        }
        switchButton = (Button) findViewById(ResourceUtils.getIdId(context, "btn_switch_account"));
        // "切换账号"
        switchButton.setOnClickListener(cancelClickListener);
        // 倒计时按钮文案
        final int stringResId = ResourceUtils.getStringId(context, "ly_switch_account");
        // The button shows 3 before the animator runs, which covers the 200 ms start delay.
        switchButton.setText(String.format(context.getString(stringResId, 3)));
        // 创建倒计时动画
        countdownAnimator = ValueAnimator.ofInt(3, 0);
        // 线性插值器
        countdownAnimator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float v) {
                return v;
            }
        });
        countdownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Rewrites the text only when the whole number changes and is above 0, so 0 is
                // never shown; the dialog is dismissed when the countdown ends anyway.
                if (value > 0 && lastCount != value) {
                    String text = String.format(context.getString(stringResId), value);
                    switchButton.setText(text);
                    lastCount = value;
                }
            }
        });
        countdownAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The end listener runs for both a finished and a cancelled countdown, so the
                // dialog is dismissed in either case before the next dialog appears.
                DialogManager.getInstance().dismissDialog(WelcomeDialog.this);
                // 执行自动登录
                if (!animationCancelled) {
                    autoLogin();
                } else {
                    DialogManager.getInstance().showLoginDialog();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                animationCancelled = true;
            }
        });
        // 延迟200毫秒后启动动画
        countdownAnimator.setStartDelay(200);
        // 倒计时时长
        countdownAnimator.setDuration(3000);
        countdownAnimator.start();
    }

    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancelling triggers onAnimationCancel and then onAnimationEnd, which opens the login
            // dialog instead of logging in.
            countdownAnimator.cancel();
        }
    };

    private void autoLogin() {
        loadingDialog = new LoadingDialog(context, "正在登录");
        loadingDialog.show();
        SdkConfig.config.setToken(token);
        AccountApi.getInstance().guestLogin(new ApiCallbacks.ActionCallback() {
            @Override
            public void onResult(ApiResult result, Bundle bundle) {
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
                // A failed automatic login sends the user to the manual login form rather than
                // retrying.
                DialogManager.getInstance().showUserCenter();
            } else {
                ToastUtils.showToast(context, result.getMsg());
                DialogManager.getInstance().showLoginDialog();
            }
        }
    };
}
