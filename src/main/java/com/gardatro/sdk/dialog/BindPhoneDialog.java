/*
 * Collects a phone number and an SMS code in one dialog that serves four flows, chosen by Type:
 * binding at login, binding from the account center, password recovery and unbinding. Tapping send
 * checks the phone and asks AccountApi for a code. Tapping next checks both fields and calls one
 * of three AccountApi verify or login methods. Each API callback is wrapped in a Message (what 1
 * for sending, 2 for verifying) and posted to a main-looper Handler, which dismisses the loading
 * dialog and updates the views, the current user or DialogManager. A successful send starts a
 * 60-second ValueAnimator countdown that hides the send button until the countdown ends or a
 * verify succeeds.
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
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gardatro.sdk.ApiCallbacks.ActionCallback;
import com.gardatro.sdk.api.AccountApi;
import com.gardatro.sdk.api.DialogManager;
import com.gardatro.sdk.ui.ToastUtils;
import com.gardatro.sdk.model.ApiResult;
import com.gardatro.sdk.model.SdkConfig;
import com.gardatro.sdk.util.CommonUtils;
import com.gardatro.sdk.util.PrefsStorage;
import com.gardatro.sdk.util.ResourceUtils;

/**
 * 绑定/解绑/忘记密码弹窗
 */
public class BindPhoneDialog extends BaseThemedDialog implements View.OnClickListener {

    private EditText phoneInput;
    private EditText codeInput;
    private TextView sendCodeView;
    private TextView countdownView;

    /**
     * Bound to the main looper so that AccountApi callbacks, which may arrive on another thread,
     * touch views only on the UI thread.
     */
    private Handler handler;

    /**
     * A new instance is created on each send or submit; the handler dismisses whichever one is
     * current.
     */
    private LoadingDialog loadingDialog;

    private Type type;

    /**
     * Can be preset through setPhone and setCode before the views are built, and is overwritten by
     * submit; the handler reads both fields after a successful verify. sendCode uses a local
     * variable and leaves this field unchanged.
     */
    private String phone;
    private String code;

    //发送验证码时的请求类型
    private int requestType = 1;

    public BindPhoneDialog(Context context) {
        this(context, Type.TYPE_BIND);
    }

    public BindPhoneDialog(Context context, Type type) {
        super(context, ResourceUtils.getLayoutId(context, "ly_dialog_bind_phone"));
        this.type = type;
        // requestType stays 1 for TYPE_BIND and TYPE_ACCOUNT_BIND, becomes 2 for TYPE_FORGET and 3
        // for TYPE_UNBIND. It goes to sendSmsCode, and to verifySmsCode in the bind and forget
        // flows.
        if (type == Type.TYPE_FORGET) {
            //2找回密码
            requestType = 2;
        } else if (type == Type.TYPE_UNBIND) {
            requestType = 3;
        }
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Runs before the success check, so the spinner closes on failures too.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ApiResult result = (ApiResult) msg.obj;
                if (result.isSuccess()) {
                    if (1 == msg.what) { //发送验证码成功开始计时
                        //发送验证码成功
                        ToastUtils.showToast(BindPhoneDialog.this.context, BindPhoneDialog.this.context.getString(ResourceUtils.getStringId(BindPhoneDialog.this.context, "ly_send_verification_code_suc")));
                        // Disabling and hiding the button blocks a second send while the countdown
                        // runs; onAnimationEnd reverses both.
                        sendCodeView.setEnabled(false);
                        sendCodeView.setVisibility(View.INVISIBLE);
                        countdownView.setVisibility(View.VISIBLE);
                        // Set here because the animator waits 200 ms before its first update.
                        countdownView.setText("60");
                        startCountdown();
                        codeInput.requestFocus();

                    } else if (2 == msg.what) { //验证码校验成功
                        // Cancelling a ValueAnimator also fires onAnimationEnd, which brings the
                        // send button back before the dialog closes.
                        if (countdownAnimator != null && countdownAnimator.isRunning()) {
                            countdownAnimator.cancel();
                        }
                        // Bind and forget pass phone and code on to DialogManager for the next
                        // step. Account bind and unbind only update SdkConfig.currentUser and show
                        // a toast.
                        if (type == Type.TYPE_FORGET) {
                            DialogManager.getInstance().onForgetPasswordCodeVerified(phone, code);
                        } else if (type == Type.TYPE_BIND) {
                            DialogManager.getInstance().onBindCodeVerified(phone, code);
                        } else if (type == Type.TYPE_ACCOUNT_BIND) {  //账号中心手机绑定
                            //更新手机绑定状态
                            SdkConfig.currentUser.setMobile(phone);
                            ToastUtils.showToast(BindPhoneDialog.this.context, BindPhoneDialog.this.context.getString(ResourceUtils.getStringId(BindPhoneDialog.this.context, "ly_user_center_bind_phone_success")));
                        } else if (type == Type.TYPE_UNBIND) {  //解绑成功
                            //更新手机绑定状态
                            SdkConfig.currentUser.setMobile("");
                            // Unbinding clears both the mobile and the flag, not only the number.
                            SdkConfig.currentUser.setFlag(0);
                            ToastUtils.showToast(BindPhoneDialog.this.context, BindPhoneDialog.this.context.getString(ResourceUtils.getStringId(BindPhoneDialog.this.context, "ly_user_center_unbind_phone_success")));
                        }
                        // Reached for every type once verification succeeds.
                        DialogManager.getInstance().closeDialog(BindPhoneDialog.this);
                    }
                } else {
                    // A failed send leaves the send button enabled, so the user can retry at once.
                    ToastUtils.showToast(BindPhoneDialog.this.context, result.getMsg());
                }
            }
        };
    }

    @Override
    protected void initViews() {
        // Only unbind turns cancelling on here; the other types keep whatever the base class sets.
        if (type == Type.TYPE_UNBIND) {
            setCancelable(true);
        }
        findViewById(ResourceUtils.getIdId(context, "iv_back")).setOnClickListener(this);
        Button btnNext = (Button) findViewById(ResourceUtils.getIdId(context, "btn_next"));
        btnNext.setOnClickListener(this);
        sendCodeView = (TextView) findViewById(ResourceUtils.getIdId(context, "tv_send_code"));
        countdownView = (TextView) findViewById(ResourceUtils.getIdId(context, "tv_number"));
        sendCodeView.setOnClickListener(this);
        phoneInput = (EditText) findViewById(ResourceUtils.getIdId(context, "et_phone"));
        codeInput = (EditText) findViewById(ResourceUtils.getIdId(context, "et_code"));
        // In forget mode the field can also hold a user name. Its length cap comes from the user
        // limits, it gets no phone input type and no phoneWatcher, and it is prefilled with the
        // "uname" saved by FastLoginDialog. Focus moves to the code when that name exists.
        if (type == Type.TYPE_FORGET) {
            ((TextView) findViewById(ResourceUtils.getIdId(context, "tv_title"))).setText(ResourceUtils.getStringId(context, "ly_forget_pwd"));
            phoneInput.setHint(ResourceUtils.getStringId(context, "ly_forget_pwd_signin_phone"));
            phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(SdkConfig.currentUser.getUserLimit().getMaxUserLength())});
            String uname = PrefsStorage.getString(context, "uname", "");
            if (!TextUtils.isEmpty(uname)) {
                phoneInput.setText(uname);
                codeInput.requestFocus();
            }
        } else if (type == Type.TYPE_UNBIND) {
            ((TextView) findViewById(ResourceUtils.getIdId(context, "tv_title"))).setText(ResourceUtils.getStringId(context, "ly_user_center_unbind_phone"));
            phoneInput.setHint(ResourceUtils.getStringId(context, "ly_input_unbind_phone"));
            phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
            // Caps input at 11 characters; phoneWatcher checks the number only once it reaches
            // exactly 11.
            phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            phoneInput.addTextChangedListener(phoneWatcher);
            btnNext.setText(ResourceUtils.getStringId(context, "ly_user_unbind"));
        } else { //绑定
            // Account bind uses the same phone setup as bind; only the button label differs.
            if (type == Type.TYPE_ACCOUNT_BIND) {
                btnNext.setText(ResourceUtils.getStringId(context, "ly_finish"));
            }
            phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
            phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            phoneInput.addTextChangedListener(phoneWatcher);
        }
        // Applied after the per-type setup, so a phone passed through setPhone replaces the saved
        // uname in forget mode.
        if (!TextUtils.isEmpty(phone)) {
            phoneInput.setText(phone);
        }
        if (!TextUtils.isEmpty(code)) {
            codeInput.setText(code);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtils.getIdId(context, "iv_back")) { //返回
            DialogManager.getInstance().closeDialog(this);
            // Forget mode also tells DialogManager to return to the previous screen, after this
            // dialog is closed.
            if (type == Type.TYPE_FORGET) {
                DialogManager.getInstance().backFromForgetPassword();
            }
        } else if (id == ResourceUtils.getIdId(context, "btn_next")) { //下一步/完成
            submit();
        } else if (id == ResourceUtils.getIdId(context, "tv_send_code")) { //发送验证码
            sendCode();
        }
    }

    /**
     * 提交信息
     */
    private void submit() {
        // Forget mode requires only a non-empty value because the field may hold a user name. All
        // other modes must pass CommonUtils.isPhoneNumber.
        phone = phoneInput.getText().toString().trim();
        if (type == Type.TYPE_FORGET) {
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast(context, context.getString(ResourceUtils.getStringId(context, "ly_forget_pwd_signin_phone")));
                return;
            }
        } else {
            if (!CommonUtils.isPhoneNumber(phone)) {
                ToastUtils.showToast(context, context.getString(ResourceUtils.getStringId(context, "ly_sign_invaild_phone")));
                return;
            }
        }
        // Only emptiness is checked here; a wrong code comes back as a failed ApiResult and is
        // shown as a toast.
        code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(context, context.getString(ResourceUtils.getStringId(context, "ly_forget_pwd_invaild_ver_code")));
            return;
        }
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        ActionCallback callback = new ActionCallback() {
            @Override
            public void onResult(ApiResult result, Bundle bundle) {
                Message msg = Message.obtain();
                // Marks the result as a verify result, so the handler runs the per-type completion
                // branch.
                msg.what = 2;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        // Account bind logs in with loginBySmsCode, unbind uses verifyPhoneCode without a request
        // type, and bind and forget share verifySmsCode with requestType.
        if (type == Type.TYPE_ACCOUNT_BIND) { //账号中心手机绑定
            AccountApi.getInstance().loginBySmsCode(context, phone,
                    code, callback);
        } else if (type == Type.TYPE_UNBIND) {
            AccountApi.getInstance().verifyPhoneCode(context, phone, code, callback);
        } else
            AccountApi.getInstance().verifySmsCode(context, phone, code, requestType, callback);
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        // Uses the same validation rules as submit, so a value that is refused here is also
        // refused at submit.
        String phone = phoneInput.getText().toString().trim();
        if (type == Type.TYPE_FORGET) {
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast(context, context.getString(ResourceUtils.getStringId(context, "ly_forget_pwd_signin_phone")));
                return;
            }
        } else {
            if (!CommonUtils.isPhoneNumber(phone)) {
                ToastUtils.showToast(context, context.getString(ResourceUtils.getStringId(context, "ly_sign_invaild_phone")));
                return;
            }
        }
        loadingDialog = new LoadingDialog(context, "获取验证码");
        loadingDialog.show();
        AccountApi.getInstance().sendSmsCode(context, phone, requestType, new ActionCallback() {
            @Override
            public void onResult(ApiResult result, Bundle extra) {
                Message msg = Message.obtain();
                // Marks the result as a send result, so the handler starts the countdown on
                // success.
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        });
    }

    private ValueAnimator countdownAnimator;

    private int lastShownSeconds;

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // Resetting to 0 lets the first update, value 60, pass the change check.
        lastShownSeconds = 0;
        //填充一个Int动画
        countdownAnimator = ValueAnimator.ofInt(60, 0);
        // The identity interpolator makes the value fall linearly. IntEvaluator truncates, so 30.5
        // s into the 60 s run gives 60 − 30.5 = 29.5, shown as 29.
        countdownAnimator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        countdownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final Integer value = (Integer) animation.getAnimatedValue();
                // Skipping repeats gives one setText per second, from 60 down to 1. Value 0 is
                // never written; the end listener hides the view instead.
                if (value > 0 && lastShownSeconds != value) {
                    countdownView.setText(String.valueOf(value));
                    lastShownSeconds = value;
                }
            }
        });
        countdownAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Runs both when the countdown finishes and after cancel.
                countdownView.setVisibility(View.GONE);
                sendCodeView.setVisibility(View.VISIBLE);
                sendCodeView.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }
        });
        // With the 60-second duration, the send button returns about 60.2 s after a successful
        // send.
        countdownAnimator.setStartDelay(200);
        //动画持续一分钟(60秒) 期间数字从60变到0
        countdownAnimator.setDuration(60 * 1000);
        countdownAnimator.start();
    }


    /**
     * Attached only in the bind, account bind and unbind modes. It only shows a warning and never
     * blocks typing.
     */
    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            final String phone = s.toString();
            // Numbers that are still being typed are not checked.
            if (11 == phone.length()) {
                if (!CommonUtils.isPhoneNumber(phone)) {
                    ToastUtils.showToast(context, context.getString(ResourceUtils.getStringId(context, "ly_sign_invaild_phone")));
                }
            }
        }
    };

    /**
     * Must be called before the views are initialised for the field to be prefilled.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * 绑定类型
     */
    public enum Type {
        /**
         * Each value selects the title, hints, input limits, request type, API call and completion
         * action.
         */
        TYPE_BIND, TYPE_ACCOUNT_BIND, TYPE_FORGET, TYPE_UNBIND
    }
}
