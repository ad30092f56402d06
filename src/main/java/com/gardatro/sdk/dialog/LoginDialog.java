/*
 * Shows the account-and-password login form, pre-filled from locally stored accounts, and sends
 * the credentials to AccountApi. initViews fills the fields, wires the buttons and builds a
 * drop-down of saved accounts. The login listener checks the input, shows a loading dialog and
 * calls the API. The API callback stores the account on success and hands the result to
 * loginHandler, which does all UI follow-up on the main thread. The other links close this dialog
 * through DialogManager and open the register, quick-play or forgotten-password dialog instead.
 */
package com.gardatro.sdk.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.gardatro.sdk.ApiCallbacks;
import com.gardatro.sdk.GardaTroGameSDK;
import com.gardatro.sdk.adapter.AccountListAdapter;
import com.gardatro.sdk.api.AccountApi;
import com.gardatro.sdk.api.DialogManager;
import com.gardatro.sdk.ui.ToastUtils;
import com.gardatro.sdk.interfaces.IGardaTroCallBack;
import com.gardatro.sdk.model.ApiResult;
import com.gardatro.sdk.model.SdkConfig;
import com.gardatro.sdk.util.CommonUtils;
import com.gardatro.sdk.util.PrefsStorage;
import com.gardatro.sdk.util.ResourceUtils;

/**
 * 登录界面dialog
 */
public class LoginDialog extends BaseThemedDialog {
    /**
     * Passwords for these fields are read back from PrefsStorage using the account name as the
     * key, both at start-up and when a drop-down entry is chosen.
     */
    private EditText accountInput;
    private EditText passwordInput;
    private PopupWindow accountPopup;
    private RelativeLayout popupAnchor;
    private AccountListAdapter accountListAdapter;
    /**
     * Account names from CommonUtils.getAccounts; the last element is treated as the most recent,
     * and a null or empty array means no drop-down is built.
     */
    private String[] savedAccounts;
    private LoadingDialog loadingDialog;

    /**
     * Runs on the main looper, so the loading dialog and the dialog switch happen on the UI thread
     * whatever thread the API calls back on. On success this dialog is closed before the user
     * center opens; on failure it stays open and shows the server message.
     */
    private Handler loginHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            ApiResult result = (ApiResult) msg.obj;
            if (result.isSuccess()) {
                DialogManager.getInstance().dismissDialog(LoginDialog.this);
                DialogManager.getInstance().showUserCenter();
            } else {
                ToastUtils.showToast(context, result.getMsg());
            }
        }
    };

    public LoginDialog(Context context, IGardaTroCallBack callback) {
        super(context, ResourceUtils.getLayoutId(context, "ly_dialog_account_login"));
        this.callback = callback;
    }

    @Override
    protected void initViews() {
        popupAnchor = (RelativeLayout) findViewById(ResourceUtils.getIdId(context, "rl_pop"));
        // When the game setting asks to hide, the logo is replaced by a text title.
        if (GardaTroGameSDK.getInstance().getGameSetting().isHide()) {
            findViewById(ResourceUtils.getIdId(context, "iv_logo")).setVisibility(View.GONE);
            findViewById(ResourceUtils.getIdId(context, "tv_title")).setVisibility(View.VISIBLE);
        }

        // 初始化输入字段
        accountInput = (EditText) findViewById(ResourceUtils.getIdId(context, "et_account"));
        passwordInput = (EditText) findViewById(ResourceUtils.getIdId(context, "et_pwd"));

        // The length filters cut typing off at the configured maximums, so a longer value never
        // reaches the login listener.
        accountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(SdkConfig.config.getUserLimit().getMaxUserLength())});
        passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(SdkConfig.config.getUserLimit().getMaxPasswordLength())});
        // 加载最近使用的账号
        String lastUsedAccount = PrefsStorage.getString(context, "uname", "");
        savedAccounts = CommonUtils.getAccounts(context);

        // The stored last-used name wins unless it is empty or CommonUtils.isLyPrefixed accepts
        // it. Otherwise the last saved account is used, and with neither, both fields stay empty.
        // The cursor is placed after the name.
        if (!TextUtils.isEmpty(lastUsedAccount) && !CommonUtils.isLyPrefixed(lastUsedAccount)) {
            accountInput.setText(lastUsedAccount);
            passwordInput.setText(PrefsStorage.getString(context, lastUsedAccount, ""));
            accountInput.setSelection(lastUsedAccount.length());
        } else if (savedAccounts != null && savedAccounts.length > 0) {
            String mostRecent = savedAccounts[savedAccounts.length - 1];
            accountInput.setText(mostRecent);
            passwordInput.setText(PrefsStorage.getString(context, mostRecent, ""));
            accountInput.setSelection(mostRecent.length());
        }

        // 绑定按钮点击事件
        findViewById(ResourceUtils.getIdId(context, "btn_into_game")).setOnClickListener(loginClickListener);
        findViewById(ResourceUtils.getIdId(context, "tv_fast_reg")).setOnClickListener(registerClickListener);
        findViewById(ResourceUtils.getIdId(context, "tv_fast_game")).setOnClickListener(fastGameClickListener);
        findViewById(ResourceUtils.getIdId(context, "tv_forget_pwd")).setOnClickListener(forgetPwdClickListener);
        findViewById(ResourceUtils.getIdId(context, "iv_account_list")).setOnClickListener(accountListClickListener);

        // Must run after the account field is filled, because the drop-down is first filtered by
        // that text.
        showAccountPopup();
    }

    // 初始化账号选择弹出窗口
    private void showAccountPopup() {
        // With no saved accounts accountPopup stays null, so the list icon later does nothing.
        if (savedAccounts != null && savedAccounts.length > 0) {
            View popupContent = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "ly_user_account_list"), null);
            ListView listView = (ListView) popupContent.findViewById(ResourceUtils.getIdId(context, "lv_user_list"));
            accountListAdapter = new AccountListAdapter(getContext(), savedAccounts);
            accountListAdapter.filter(accountInput.getText().toString().trim());
            listView.setAdapter(accountListAdapter);

            accountPopup = new PopupWindow(getContext());
            accountPopup.setWidth(CommonUtils.dpToPx(getContext(), 250));
            // More than 4 accounts caps the height at 100 dp so the list scrolls; 4 or fewer wrap
            // to content.
            if (savedAccounts != null && savedAccounts.length > 4) {
                accountPopup.setHeight(CommonUtils.dpToPx(getContext(), 100));
            } else {
                accountPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // A background drawable is set together with focusable and outside-touchable so that a
            // touch outside the popup closes it.
            accountPopup.setBackgroundDrawable(new BitmapDrawable());
            accountPopup.setContentView(popupContent);
            accountPopup.setFocusable(true);
            accountPopup.setOutsideTouchable(true);
            accountListAdapter.setPopupWindow(accountPopup);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing an entry fills in the name and its stored password, then closes the
                    // drop-down.
                    String selectedAccount = String.valueOf(accountListAdapter.getItem(position));
                    accountInput.setText(selectedAccount);
                    passwordInput.setText(PrefsStorage.getString(context, selectedAccount, ""));
                    accountInput.setSelection(selectedAccount.length());
                    if (accountPopup != null && accountPopup.isShowing()) {
                        accountPopup.dismiss();
                    }
                }
            });
        }
    }

    private View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final String account = accountInput.getText().toString();
            final String password = passwordInput.getText().toString();

            // Each check shows the configured message, or a built-in text when that message is
            // empty. The first failing check returns without calling the API.
            if (TextUtils.isEmpty(account)) {
                ToastUtils.showToast(v.getContext(), TextUtils.isEmpty(SdkConfig.config.getUserLimit().getUserLimitMsg())?"请输入用户名/邮箱":SdkConfig.config.getUserLimit().getUserLimitMsg());
                return;
            }

            if (!CommonUtils.isLengthValid(password)) {
                ToastUtils.showToast(v.getContext(), TextUtils.isEmpty(SdkConfig.config.getUserLimit().getPasswordLimitMsg())?"密码长度6到20位":SdkConfig.config.getUserLimit().getPasswordLimitMsg());
                return;
            }

            // A new loading dialog is created for each attempt and replaces the field;
            // loginHandler dismisses whichever one the field holds at that time.
            loadingDialog = new LoadingDialog(context, "正在登录");
            loadingDialog.show();

            AccountApi.getInstance().loginWithRawPassword(account, password, new ApiCallbacks.ActionCallback() {
                @Override
                public void onResult(ApiResult result, Bundle bundle) {
                    // Saving happens before the message is posted, so the name and password are
                    // stored even if this dialog is gone when the handler runs.
                    if (result.isSuccess()) {
                        PrefsStorage.putString(context, "uname", account);
                        CommonUtils.saveAccount(context, account, password);
                    }
                    Message msg = Message.obtain();
                    msg.obj = result;
                    loginHandler.sendMessage(msg);
                }
            });
        }
    };

    private View.OnClickListener registerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogManager.getInstance().dismissDialog(LoginDialog.this);
            DialogManager.getInstance().showRegisterDialog();
        }
    };

    private View.OnClickListener fastGameClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogManager.getInstance().dismissDialog(LoginDialog.this);
            DialogManager.getInstance().showFastGameDialog();
        }
    };

    private View.OnClickListener forgetPwdClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogManager.getInstance().dismissDialog(LoginDialog.this);
            DialogManager.getInstance().showForgetPwdDialog(new String[0]);
        }
    };

    /**
     * Toggles the drop-down. A showing popup is closed; otherwise the list is filtered by the
     * current trimmed input and shown under popupAnchor only if at least one account matches.
     * Typing a name that matches nothing makes the icon do nothing.
     */
    private View.OnClickListener accountListClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (accountPopup != null) {
                if (accountPopup.isShowing()) {
                    accountPopup.dismiss();
                } else if (accountListAdapter != null) {
                    accountListAdapter.filter(accountInput.getText().toString().trim());
                    if (accountListAdapter.getCount() > 0) {
                        accountPopup.showAsDropDown(popupAnchor);
                    }
                }
            }
        }
    };
}
