/*
 * Shows one dialog layout in four modes (login, registration with an optional one-tap "quick play"
 * account, setting an account name and password while binding, and setting a new password), chosen
 * by the DialogType passed to the constructor. initViews fits the shared layout to the mode and to
 * the user limits in SdkConfig.currentUser. onClick validates input and dispatches to login,
 * register, bindAccount or updatePassword. Each of these shows a LoadingDialog, calls AccountApi,
 * saves the credentials on success, then posts the ApiResult with its own what code to
 * messageHandler, which dismisses the loader and reacts on the main thread. accountName and
 * smsCode come only from their setters and feed the bind and password-change calls and the back
 * button.
 */
package com.gardatro.sdk.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardatro.sdk.ApiCallbacks;
import com.gardatro.sdk.GardaTroGameSDK;
import com.gardatro.sdk.api.AccountApi;
import com.gardatro.sdk.api.DialogManager;
import com.gardatro.sdk.model.ApiResult;
import com.gardatro.sdk.model.SdkConfig;
import com.gardatro.sdk.task.ScreenshotTask;
import com.gardatro.sdk.ui.ToastUtils;
import com.gardatro.sdk.util.CommonUtils;
import com.gardatro.sdk.util.PrefsStorage;
import com.gardatro.sdk.util.ResourceUtils;
import com.gardatro.sdk.view.activity.GardaTroMainActivity;

/*
 * 弹出登录、注册对话框
 */
public class AccountLoginDialog extends BaseThemedDialog implements View.OnClickListener {

    /**
     * Fixed for the dialog's lifetime. TYPE_LOGIN is the final else branch in initViews and
     * onClick, so any value not matched explicitly behaves as login.
     */
    public enum DialogType {
        TYPE_LOGIN,
        TYPE_REG,
        TYPE_SET_ACCOUNT_PWD,
        TYPE_SET_PWD,
    }

    private DialogType dialogType;
    private EditText accountEdit, passwordEdit;

    /**
     * Null unless a caller sets them. They are handed back to the previous dialog when the user
     * presses back in the two set-password modes.
     */
    private String accountName, smsCode;
    private CheckBox agreementCheck;

    /**
     * Replaced by each request that shows a new loader; messageHandler dismisses whichever one is
     * current at that moment.
     */
    private LoadingDialog loadingDialog;
    /**
     * Read only in initViews, and only for TYPE_REG, so it changes the layout only if it is set
     * before initViews runs.
     */
    private boolean fastGame;

    /**
     * Bound to the main looper, so API callbacks reach views and dialogs only on the main thread,
     * whatever thread they arrive on. The what codes are: 1 login, 2 register, 3 guest login, 4
     * bind, 5 password change.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Every message this class sends carries an ApiResult. Any failure only shows the
            // server message and leaves this dialog open for another attempt.
            ApiResult apiResult = (ApiResult) msg.obj;
            if (apiResult.isSuccess()) {
                if (msg.what == 1) {
                    DialogManager.getInstance().dismissDialog(AccountLoginDialog.this);
                    DialogManager.getInstance().enterGame();
                } else if (msg.what == 2) {
                    // After registration this dialog is not dismissed here; it is passed to
                    // ScreenshotTask instead.
                    new ScreenshotTask(context, AccountLoginDialog.this).execute();
                } else if (msg.what == 3) {
                    DialogManager.getInstance().dismissDialog(AccountLoginDialog.this);
                    DialogManager.getInstance().enterGame();
                } else if (msg.what == 4) {
                    // Binding runs the same task with an extra false argument, then calls clean()
                    // on the SDK singleton.
                    new ScreenshotTask(context, AccountLoginDialog.this, false).execute();
                    ToastUtils.showToast(context, context.getString(ResourceUtils.getStringId(context, "ly_user_center_bind_phone_success")));
                    GardaTroGameSDK.getInstance().clean();
                } else if (msg.what == 5) {
                    // A password change only closes the dialog; unlike login it does not call
                    // enterGame.
                    DialogManager.getInstance().dismissDialog(AccountLoginDialog.this);
                    ToastUtils.showToast(context, context.getString(ResourceUtils.getStringId(context, "ly_settings_succ")));
                    GardaTroGameSDK.getInstance().clean();
                }
            } else {
                ToastUtils.showToast(context, apiResult.getMsg());
            }
        }
    };


    /**
     * The layout id is resolved by name and handed to the base class. type selects the mode and is
     * never reassigned.
     */
    public AccountLoginDialog(Context context, DialogType type) {
        super(context, ResourceUtils.getLayoutId(context, "ly_dialog_account_login_reg"));
        this.dialogType = type;
    }

    @Override
    protected void initViews() {
        // Every mode gets its hints and length filters from the server-sent user limit. Each
        // branch below then shows, hides or relabels its own widgets.
        accountEdit = (EditText) findViewById(ResourceUtils.getIdId(context, "et_account"));
        passwordEdit = (EditText) findViewById(ResourceUtils.getIdId(context, "et_pwd"));

        //依据下发的账户限制设置编辑框
        accountEdit.setHint(TextUtils.isEmpty(SdkConfig.currentUser.getUserLimit().getUserLimitMsg()) ? "请输入用户名/邮箱" : SdkConfig.currentUser.getUserLimit().getUserLimitMsg());
        passwordEdit.setHint(TextUtils.isEmpty(SdkConfig.currentUser.getUserLimit().getPasswordLimitMsg()) ? "密码长度6到20位" : SdkConfig.currentUser.getUserLimit().getPasswordLimitMsg());
        // The length filters stop input beyond the server maximum as it is typed. The minimum
        // password length is enforced only on submit, by isPasswordValid.
        accountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(SdkConfig.currentUser.getUserLimit().getMaxUserLength())});
        passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(SdkConfig.currentUser.getUserLimit().getMaxPasswordLength())});
        //返回
        findViewById(ResourceUtils.getIdId(context, "iv_back")).setOnClickListener(this);

        //显示或隐藏密码
        ((CheckBox) findViewById(ResourceUtils.getIdId(context, "cb_switch"))).setOnCheckedChangeListener(passwordToggleListener);

        //注册 or 登录
        Button loginReg = (Button) findViewById(ResourceUtils.getIdId(context, "btn_login_reg"));
        if (dialogType == DialogType.TYPE_REG) {	//快速注册
            findViewById(ResourceUtils.getIdId(context, "ll_agreement")).setVisibility(View.VISIBLE);
            // The terms text is clickable only when the game setting's isHide() returns false. The
            // agreement row and checkbox are shown either way.
            if (!GardaTroGameSDK.getInstance().getGameSetting().isHide()) {
                findViewById(ResourceUtils.getIdId(context, "tv_agreement")).setOnClickListener(this);
            }
            agreementCheck = (CheckBox) findViewById(ResourceUtils.getIdId(context, "cb_agreement"));
            findViewById(ResourceUtils.getIdId(context, "rl_layout")).setVisibility(View.GONE);
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            findViewById(ResourceUtils.getIdId(context, "cb_switch")).setVisibility(View.GONE);
            if (fastGame) {	//快速游戏
                ((TextView) findViewById(ResourceUtils.getIdId(context, "tv_title"))).setText(ResourceUtils.getStringId(context, "ly_key_play"));
                loginReg.setText(ResourceUtils.getStringId(context, "ly_key_play"));

                // One generated name seeds both fields: the password is its last six characters,
                // so a 10-character name gives characters 4 through 9. A name shorter than six
                // would make substring throw.
                String name = CommonUtils.generateRandomName();
                accountEdit.setText(name);
                passwordEdit.setText(name.substring(name.length() - 6));
                //光标移到密码框
                passwordEdit.requestFocus();

                //小弹窗提示
                ImageView ivTip = (ImageView) findViewById(ResourceUtils.getIdId(context, "iv_tip"));
                ivTip.setVisibility(View.VISIBLE);
                ivTip.setOnClickListener(this);

                //换一个随机账号
                ImageView ivRandom = (ImageView) findViewById(ResourceUtils.getIdId(context, "iv_random"));
                ivRandom.setVisibility(View.VISIBLE);
                ivRandom.setOnClickListener(this);
            } else {
                ((TextView) findViewById(ResourceUtils.getIdId(context, "tv_title"))).setText(ResourceUtils.getStringId(context, "ly_reg"));
                loginReg.setText(ResourceUtils.getStringId(context, "ly_reg"));
            }
        } else if (dialogType == DialogType.TYPE_SET_ACCOUNT_PWD) { //绑定账户
            ((TextView) findViewById(ResourceUtils.getIdId(context, "tv_title"))).setText(ResourceUtils.getStringId(context, "ly_bind_set_name_pwd"));
            findViewById(ResourceUtils.getIdId(context, "rl_layout")).setVisibility(View.GONE);
            loginReg.setText(ResourceUtils.getStringId(context, "ly_finish"));
            accountEdit.setText(CommonUtils.generateRandomName());
            // As in registration, the password shows in clear text and its toggle is hidden, so
            // the user can read the password being set.
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordEdit.requestFocus();
            findViewById(ResourceUtils.getIdId(context, "cb_switch")).setVisibility(View.GONE);
        } else if (dialogType == DialogType.TYPE_SET_PWD) { //修改密码
            ((TextView) findViewById(ResourceUtils.getIdId(context, "tv_title"))).setText(ResourceUtils.getStringId(context, "ly_sign_set_new_pwd"));
            // onClick never reads accountEdit in this mode because updatePassword uses
            // accountName, so the surrounding rows are hidden.
            findViewById(ResourceUtils.getIdId(context, "rl")).setVisibility(View.GONE);
            findViewById(ResourceUtils.getIdId(context, "view_line")).setVisibility(View.GONE);
            findViewById(ResourceUtils.getIdId(context, "rl_layout")).setVisibility(View.GONE);
            loginReg.setText(ResourceUtils.getStringId(context, "ly_settings"));	//修改
        } else {
            findViewById(ResourceUtils.getIdId(context, "tv_fast_game")).setOnClickListener(this);
            findViewById(ResourceUtils.getIdId(context, "tv_forget_pwd")).setOnClickListener(this);	//忘记密码

            // Prefills the last saved username unless CommonUtils.isLyPrefixed matches it. Focus
            // jumps to the password field only when a name was filled in.
            String lastAccount = PrefsStorage.getString(context, "uname", "");
            if (!TextUtils.isEmpty(lastAccount) && !CommonUtils.isLyPrefixed(lastAccount)) {
                accountEdit.setText(lastAccount);
                passwordEdit.requestFocus();
            }
        }
        loginReg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back closes this dialog and reopens the one that led here. In the two set-password modes
        // it passes {accountName, smsCode} so that dialog can resume.
        if (id == ResourceUtils.getIdId(context, "iv_back")) {
            DialogManager.getInstance().dismissDialog(this);
            if (dialogType == DialogType.TYPE_SET_ACCOUNT_PWD) {
                DialogManager.getInstance().showAccountPasswordDialog(new String[]{accountName, smsCode});
            } else if (dialogType == DialogType.TYPE_SET_PWD) {
                DialogManager.getInstance().showPasswordDialog(new String[]{accountName, smsCode});
            } else {
                DialogManager.getInstance().showLoginDialog();
            }
        } else if (id == ResourceUtils.getIdId(context, "btn_login_reg")) {	//注册 or 登录
            String pwd = passwordEdit.getText().toString();
            // The password is checked first in every mode, so an invalid password blocks
            // submission before the username is examined.
            if (!isPasswordValid(pwd)) {
                ToastUtils.showToast(context, TextUtils.isEmpty(SdkConfig.currentUser.getUserLimit().getPasswordLimitMsg()) ?  "密码长度6到20位" : SdkConfig.currentUser.getUserLimit().getPasswordLimitMsg());
                return;
            }
            // This mode skips the username check because the account comes from accountName.
            if (dialogType == DialogType.TYPE_SET_PWD) {	//修改密码
                updatePassword(pwd);
            } else {
                String uname = accountEdit.getText().toString();
                if (!isUsernameValid(uname)) {
                    ToastUtils.showToast(context, TextUtils.isEmpty(SdkConfig.currentUser.getUserLimit().getUserLimitMsg()) ? "请输入用户名/手机号" : SdkConfig.currentUser.getUserLimit().getUserLimitMsg());
                    return;
                }

                if (dialogType == DialogType.TYPE_REG) {
                    register(uname, pwd);
                } else if (dialogType == DialogType.TYPE_SET_ACCOUNT_PWD) {
                    bindAccount(uname, pwd);
                } else {
                    login(uname, pwd);
                }
            }
        } else if (id == ResourceUtils.getIdId(context, "tv_agreement")) {		//查看服务条款
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Context that may not
            // be an Activity. The extra "action" is set to 1.
            Intent intent = new Intent(context, GardaTroMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("action", 1);
            context.startActivity(intent);
        } else if (id == ResourceUtils.getIdId(context, "tv_fast_game")) { //游客登录
            loadingDialog = new LoadingDialog(context, "正在登录");
            loadingDialog.show();
            // Passes null as the second argument. On success it remembers the username now held by
            // SdkConfig.currentUser, then reuses code 3, which dismisses the dialog and enters the
            // game just like login.
            AccountApi.getInstance().guestRegister(context, null, new ApiCallbacks.ActionCallback() {
                @Override
                public void onResult(ApiResult result, Bundle data) {
                    if (result.isSuccess()) {
                        PrefsStorage.putString(context, "uname", SdkConfig.currentUser.getUserName());
                    }
                    Message msg = Message.obtain();
                    msg.what = 3;
                    msg.obj = result;
                    messageHandler.sendMessage(msg);
                }
            });
        } else if (id == ResourceUtils.getIdId(context, "tv_forget_pwd")) {   //忘记密码
            DialogManager.getInstance().dismissDialog(this);
            // An empty array is passed here, where the back button would pass {accountName,
            // smsCode}.
            DialogManager.getInstance().showPasswordDialog(new String[]{});
        } else if (id == ResourceUtils.getIdId(context, "iv_random")) {	//换一个随机账号
            // Same derivation as in initViews. The cursor is then placed after the six-character
            // password.
            String name = CommonUtils.generateRandomName();
            accountEdit.setText(name);
            passwordEdit.setText(name.substring(name.length() - 6));
            passwordEdit.setSelection(passwordEdit.getText().length());
        } else if (id == ResourceUtils.getIdId(context, "iv_tip")) {
            // The tip dialog replaces this one rather than stacking on top of it.
            DialogManager.getInstance().dismissDialog(this);
            DialogManager.getInstance().showTipDialog();
        }
    }

    //更新密码
    private void updatePassword(final String newPassword) {
        // On success the account becomes the remembered username, and the new password is stored
        // twice: through saveAccount and under a prefs key equal to accountName.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        AccountApi.getInstance().changePasswordByToken(context, accountName, smsCode, newPassword, new ApiCallbacks.ActionCallback() {
            @Override
            public void onResult(ApiResult result, Bundle data) {
                if (result.isSuccess()) {
                    PrefsStorage.putString(context, "uname", accountName);
                    CommonUtils.saveAccount(context, accountName, newPassword);
                    PrefsStorage.putString(context, accountName, newPassword);
                }
                Message msg = Message.obtain();
                msg.what = 5;
                msg.obj = result;
                messageHandler.sendMessage(msg);
            }
        });
    }

    //绑定账号信息
    private void bindAccount(final String uname, final String newPwd) {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        // Sends the typed name and password with smsCode from setSmsCode. On success cachedCid is
        // reset only when removeCachedCid returns true, and the current user leaves trial status
        // and takes the new username before the result is posted.
        AccountApi.getInstance().bindAccount(context, uname, smsCode, newPwd, new ApiCallbacks.ActionCallback() {
            @Override
            public void onResult(ApiResult result, Bundle data) {
                if (result.isSuccess()) {
                    if (CommonUtils.removeCachedCid(context, GardaTroMainActivity.cachedCid)) {
                        GardaTroMainActivity.cachedCid = "";
                    }
                    SdkConfig.currentUser.setMobile(accountName);
                    SdkConfig.currentUser.setIsTrial(0);
                    PrefsStorage.putString(context, "uname", uname);
                    CommonUtils.saveAccount(context, uname, newPwd);
                    SdkConfig.currentUser.setUserName(uname);
                }
                Message msg = Message.obtain();
                msg.what = 4;
                msg.obj = result;
                messageHandler.sendMessage(msg);
            }
        });
    }

    // 登录
    private void login(final String uname, final String pwd) {
        loadingDialog = new LoadingDialog(context, "正在登录");
        loadingDialog.show();
        // Unlike updatePassword and bindAccount, this call takes no Context. On success the name
        // becomes the remembered username for the next login prefill.
        AccountApi.getInstance().loginWithRawPassword(uname, pwd, new ApiCallbacks.ActionCallback() {
            @Override
            public void onResult(ApiResult result, Bundle data) {
                if (result.isSuccess()) {
                    PrefsStorage.putString(context, "uname", uname);
                    CommonUtils.saveAccount(context, uname, pwd);
                }
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = result;
                messageHandler.sendMessage(msg);
            }
        });
    }

    // 注册
    private void register(final String uname, final String pwd) {
        // Only TYPE_REG calls register, and only that mode assigns agreementCheck, so it is
        // non-null here. An unchecked box stops the request before any loader appears.
        if (!agreementCheck.isChecked()) {
            ToastUtils.showToast(context, context.getString(ResourceUtils.getStringId(context, "ly_sign_uncheck_agreement")));
            return;
        }
        loadingDialog = new LoadingDialog(context, "正在注册");
        loadingDialog.show();
        AccountApi.getInstance().registerByUsername(uname, pwd, new ApiCallbacks.ActionCallback() {
            @Override
            public void onResult(ApiResult result, Bundle data) {
                if (result.isSuccess()) {
                    PrefsStorage.putString(context, "uname", uname);
                    CommonUtils.saveAccount(context, uname, pwd);
                }
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = result;
                messageHandler.sendMessage(msg);
            }
        });
    }

    // 是否显示密码
    private CompoundButton.OnCheckedChangeListener passwordToggleListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checked shows the password as plain text; unchecked masks it.
            if (isChecked) {
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Swapping the transformation method resets the cursor, so it is moved back to the end
            // of the text.
            passwordEdit.setSelection(passwordEdit.getText().length());    //光标移到末尾
        }
    };

    //判断用户名是否合法
    private boolean isUsernameValid(String username) {
        // Only emptiness is checked here; length is limited by the input filter set in initViews.
        return !CommonUtils.isEmpty(username);
    }

    //判断密码是否合法
    private boolean isPasswordValid(String password) {
        // Both bounds are inclusive. With a minimum of 6 and a maximum of 20, "abcdef" passes and
        // "abcde" fails.
        return !CommonUtils.isEmpty(password) && password.length() >= SdkConfig.currentUser.getUserLimit().getMinPasswordLength() && password.length() <= SdkConfig.currentUser.getUserLimit().getMaxPasswordLength();
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    /**
     * Only affects the TYPE_REG layout, and only if called before initViews.
     */
    public void setFastGame(boolean fastGame) {
        this.fastGame = fastGame;
    }

}
