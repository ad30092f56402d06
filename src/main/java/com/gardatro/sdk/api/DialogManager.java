package com.gardatro.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.gardatro.sdk.dialog.AccountBindPromptDialog;
import com.gardatro.sdk.dialog.AccountLoginDialog;
import com.gardatro.sdk.dialog.BindPhoneDialog;
import com.gardatro.sdk.dialog.FastLoginDialog;
import com.gardatro.sdk.dialog.LoginDialog;
import com.gardatro.sdk.dialog.RealNameAuthDialog;
import com.gardatro.sdk.dialog.UpdatePasswordDialog;
import com.gardatro.sdk.interfaces.IGardaTroCallBack;
import com.gardatro.sdk.model.SdkConfig;
import com.gardatro.sdk.util.CommonUtils;
import com.gardatro.sdk.util.PrefsStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗管理: 持有游戏Activity, 负责各弹窗之间的跳转与登录完成
 */
public class DialogManager {
    private static DialogManager instance;

    private Activity activity;
    private IGardaTroCallBack callBack;
    private List<Dialog> dialogs = new ArrayList<Dialog>();

    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    public void init(Activity activity, IGardaTroCallBack callBack) {
        if (this.activity != activity) {
            dialogs.clear();
        }
        this.activity = activity;
        this.callBack = callBack;
    }

    public Context getContext() {
        return activity;
    }

    public void showDialog(Dialog dialog) {
        dialogs.add(dialog);
        dialog.show();
    }

    public void closeDialog(Dialog dialog) {
        dialogs.remove(dialog);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void dismissDialog(Dialog dialog) {
        closeDialog(dialog);
    }

    public void removeDialog(Dialog dialog) {
        closeDialog(dialog);
    }

    /**
     * 关闭全部弹窗; 注册成功后由截图任务调用, 此时登录尚未通知游戏
     */
    public void closeAllDialogs() {
        for (Dialog dialog : new ArrayList<Dialog>(dialogs)) {
            closeDialog(dialog);
        }
        if (!SdkConfig.loggedIn && !CommonUtils.isEmpty(SdkConfig.userInfo.getUid())) {
            loginSuccess();
        }
    }

    // ---------- 登录 ----------

    public void showLoginDialog() {
        showDialog(new LoginDialog(activity, callBack));
    }

    public void cancelCidSelection() {
        showLoginDialog();
    }

    public void showRegisterDialog() {
        showDialog(new AccountLoginDialog(activity, AccountLoginDialog.DialogType.TYPE_REG));
    }

    public void showFastGameDialog() {
        AccountLoginDialog dialog = new AccountLoginDialog(activity, AccountLoginDialog.DialogType.TYPE_REG);
        dialog.setFastGame(true);
        showDialog(dialog);
    }

    public void showTipDialog() {
        showDialog(new FastLoginDialog(activity));
    }

    public void backFromFastLogin() {
        showFastGameDialog();
    }

    public void enterGame() {
        loginSuccess();
    }

    public void onLoginSuccess() {
        loginSuccess();
    }

    public void notifyLoginSuccess() {
        loginSuccess();
    }

    public void showUserCenter() {
        loginSuccess();
    }

    /**
     * 登录完成: 记录登录状态与token, 通知游戏; 试玩账号提示绑定
     */
    private void loginSuccess() {
        SdkConfig.loggedIn = true;
        PrefsStorage.putString(activity, "token", SdkConfig.userInfo.getToken());
        if (callBack != null) {
            callBack.callBack(2, SdkConfig.userInfo);
        }
        if (SdkConfig.userInfo.isTrial()) {
            showBindPhoneGuide();
        }
    }

    // ---------- 找回密码 ----------

    public void showForgetPwdDialog(String[] args) {
        showBindPhone(BindPhoneDialog.Type.TYPE_FORGET, args);
    }

    public void showPasswordDialog(String[] args) {
        showBindPhone(BindPhoneDialog.Type.TYPE_FORGET, args);
    }

    public void backFromForgetPassword() {
        showLoginDialog();
    }

    public void onForgetPasswordCodeVerified(String phone, String code) {
        showAccountDialog(AccountLoginDialog.DialogType.TYPE_SET_PWD, phone, code);
    }

    // ---------- 试玩账号绑定手机并设置账号密码 ----------

    public void showTrialBind(String[] args) {
        showBindPhone(BindPhoneDialog.Type.TYPE_BIND, args);
    }

    public void showTrialBindDialog(String[] args) {
        showBindPhone(BindPhoneDialog.Type.TYPE_BIND, args);
    }

    public void showBindPhone(String[] args) {
        showBindPhone(BindPhoneDialog.Type.TYPE_BIND, args);
    }

    public void showAccountPasswordDialog(String[] args) {
        showBindPhone(BindPhoneDialog.Type.TYPE_BIND, args);
    }

    public void onBindCodeVerified(String phone, String code) {
        showAccountDialog(AccountLoginDialog.DialogType.TYPE_SET_ACCOUNT_PWD, phone, code);
    }

    // ---------- 用户中心 ----------

    public void showAccountBind() {
        showBindPhone(BindPhoneDialog.Type.TYPE_ACCOUNT_BIND, null);
    }

    public void showBindPhoneDialog() {
        showAccountBind();
    }

    public void showBindPhoneGuide() {
        showDialog(new AccountBindPromptDialog(activity, SdkConfig.currentUser));
    }

    public void showUnbindPhone() {
        showBindPhone(BindPhoneDialog.Type.TYPE_UNBIND, null);
    }

    public void showRealNameAuth() {
        showDialog(new RealNameAuthDialog(activity));
    }

    public void showRealNameDialog() {
        showRealNameAuth();
    }

    public void showUpdatePassword() {
        showDialog(new UpdatePasswordDialog(activity));
    }

    /**
     * 手机验证弹窗, args 为返回时回填的 {手机号, 验证码}
     */
    private void showBindPhone(BindPhoneDialog.Type type, String[] args) {
        BindPhoneDialog dialog = new BindPhoneDialog(activity, type);
        if (args != null && args.length > 0) {
            dialog.setPhone(args[0]);
        }
        if (args != null && args.length > 1) {
            dialog.setCode(args[1]);
        }
        showDialog(dialog);
    }

    private void showAccountDialog(AccountLoginDialog.DialogType type, String phone, String code) {
        AccountLoginDialog dialog = new AccountLoginDialog(activity, type);
        dialog.setAccountName(phone);
        dialog.setSmsCode(code);
        showDialog(dialog);
    }
}
