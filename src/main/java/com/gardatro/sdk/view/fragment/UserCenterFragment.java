/*
 * Builds the user center panel from SdkConfig.currentUser and the game settings, then routes every
 * tap through one onClick that compares the view id with ids looked up by resource name. Most
 * actions close this panel with onBackPressed and open the next dialog through DialogManager.
 * Logout shows a loading dialog and requests the account token. A main-thread handler then stops
 * the float service, clears the stored token and login flags, and reports code 3 to
 * GardaTroMainActivity.callback. The auto-login switch saves its state under "autoLogin" and
 * rewrites the tip text.
 */
package com.gardatro.sdk.view.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.gardatro.sdk.ApiCallbacks;
import com.gardatro.sdk.GardaTroGameSDK;
import com.gardatro.sdk.api.AccountApi;
import com.gardatro.sdk.api.DialogManager;
import com.gardatro.sdk.dialog.LoadingDialog;
import com.gardatro.sdk.model.ApiResult;
import com.gardatro.sdk.model.GardaTroUser;
import com.gardatro.sdk.model.SdkConfig;
import com.gardatro.sdk.service.GardaTroFloatService;
import com.gardatro.sdk.util.PrefsStorage;
import com.gardatro.sdk.util.ResourceUtils;
import com.gardatro.sdk.view.activity.GardaTroMainActivity;

/**
 * 用户中心
 */

public class UserCenterFragment extends Fragment implements View.OnClickListener {
    
    /**
     * Snapshot of SdkConfig.currentUser taken in onCreateView; the name and the guest check in the
     * bind-phone branch use it, while the other checks read SdkConfig.currentUser live.
     */
    private GardaTroUser user;
    private TextView tipText;
    private LoadingDialog loadingDialog;
    
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        
        View root = inflater.inflate(ResourceUtils.getLayoutId(getActivity(), "ly_fragment_n_user_center_layout"), container, false);
        
        
        user = SdkConfig.currentUser;
        
        /** 关闭 **/
        root.findViewById(ResourceUtils.getIdId(getActivity(), "iv_close")).setOnClickListener(this);
        /** 注销 **/
        // 开启注销按钮
        if (GardaTroGameSDK.getInstance().getGameSetting().isSupportLogout()) {
            // When logout is unsupported the button is hidden and gets no listener, so the
            // btn_logout branch of onClick cannot fire.
            root.findViewById(ResourceUtils.getIdId(getActivity(), "btn_logout")).setOnClickListener(this);
        } else {
            // 关闭注销按钮
            root.findViewById(ResourceUtils.getIdId(getActivity(), "btn_logout")).setVisibility(View.GONE);
        }
        /** 礼包中心 **/
        root.findViewById(ResourceUtils.getIdId(getActivity(), "ll_package")).setOnClickListener(this);
        /** 修改密码 **/
        root.findViewById(ResourceUtils.getIdId(getActivity(), "ll_update_pwd")).setOnClickListener(this);
        /** 客服中心 **/
        root.findViewById(ResourceUtils.getIdId(getActivity(), "ll_service")).setOnClickListener(this);
        
        tipText = (TextView) root.findViewById(ResourceUtils.getIdId(getActivity(), "tv_auto_login_tip"));
        
        /** 用户名 **/
        ((TextView)root.findViewById(ResourceUtils.getIdId(getActivity(), "tv_name"))).setText(user.getUserName());
        /** 实名认证 **/
        TextView tv_name_auth = ((TextView)root.findViewById(ResourceUtils.getIdId(getActivity(), "tv_real_name_auth")));
        // Only an identify value of "0" leaves the label clickable; any other value shows the
        // verified text and background instead.
        if("0".equals(SdkConfig.currentUser.getIdentify())) {
            // 未认证 - 可认证
            tv_name_auth.setOnClickListener(this);
        } else {
            // 已认证
            tv_name_auth.setText(ResourceUtils.getStringId(getActivity(), "ly_already_real_name"));
            tv_name_auth.setBackgroundResource(ResourceUtils.getDrawableId(getActivity(), "ly_auth_already_label_bg"));
        }
        /** 绑定手机号，flag==1 也按已绑定处理 **/
        TextView tv_bind_phone = ((TextView)root.findViewById(ResourceUtils.getIdId(getActivity(), "tv_is_bind_phone")));
        // This bound test must mirror the negated one in onClick: a user with flag 1 counts as
        // bound, so tapping the label opens the unbind dialog.
        if(SdkConfig.currentUser.hasBindMobile() || SdkConfig.currentUser.getFlag() == 1) {
            // 已绑定
            tv_bind_phone.setText(ResourceUtils.getStringId(getActivity(), "ly_bind"));
            tv_bind_phone.setTextColor(getResources().getColor(ResourceUtils.getColorId(getActivity(), "ly_color_main")));
        }
        // The underline and listener are applied in both states, so the label always leads either
        // to binding or to unbinding.
        tv_bind_phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_bind_phone.setOnClickListener(this);
        
        /** 自动登录 **/
        CheckBox autoLogin = (CheckBox) root.findViewById(ResourceUtils.getIdId(getActivity(), "cb_auto_login_switch"));
        // Defaults to true when no value has been stored, so a fresh install shows the switch on,
        // with the text for turning it off.
        autoLogin.setChecked(PrefsStorage.getBoolean(getActivity(), "autoLogin", true));
        if(autoLogin.isChecked()) {
            tipText.setText(Html.fromHtml("关闭后每次进入游戏时可<font color='#19c5ae'>重新选择登录方式</font>"));
        }else {
            tipText.setText(Html.fromHtml("开启后将<font color='#19c5ae'>自动使用最近登录的账号</font>进入游戏"));
        }
        // Attached after setChecked, so restoring the saved state neither rewrites the preference
        // nor runs the listener.
        autoLogin.setOnCheckedChangeListener(autoLoginListener);
        
        return root;
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids are resolved by name at runtime rather than fixed constants, so the branches form an
        // if-else chain and each comparison performs a lookup.
        if(id == ResourceUtils.getIdId(getActivity(), "iv_close")) {
            getActivity().onBackPressed();
            
        } else if(id == ResourceUtils.getIdId(getActivity(), "tv_real_name_auth")) {
            // 实名认证
            getActivity().onBackPressed();
            DialogManager.getInstance().showRealNameAuth();
            
        } else if(id == ResourceUtils.getIdId(getActivity(), "tv_is_bind_phone")) {
            // 绑定手机号
            getActivity().onBackPressed();
            if(!SdkConfig.currentUser.hasBindMobile() && SdkConfig.currentUser.getFlag() != 1) {
                // 未绑定手机号
                if(user.isTrial()) {
                    // 游客账号
                    DialogManager.getInstance().showBindPhone(new String[0]);
                } else {
                    // 非游客账号
                    DialogManager.getInstance().showBindPhoneGuide();
                }
            } else {
                // 已绑定手机号
                DialogManager.getInstance().showUnbindPhone();
            }
            
            
        } else if(id == ResourceUtils.getIdId(getActivity(), "btn_logout")) {
            // 注销
            logout();
            
        } else if(id == ResourceUtils.getIdId(getActivity(), "ll_package")) {
            // 礼包中心
            Toast.makeText(getActivity(), "暂未开启", Toast.LENGTH_SHORT).show();
            
        } else if(id == ResourceUtils.getIdId(getActivity(), "ll_update_pwd")) {
            // 修改密码
            if(!SdkConfig.currentUser.isTrial()) {
                // 非游客登录，才可修改密码
                getActivity().onBackPressed();
                DialogManager.getInstance().showUpdatePassword();
            } else {
                // 游客，无法修改密码
                Toast.makeText(getActivity(), "请先绑定账号", Toast.LENGTH_SHORT).show();
            }
            
        } else if(id == ResourceUtils.getIdId(getActivity(), "ll_service")) {
            // 客服中心
            if (GardaTroGameSDK.getInstance().getGameSetting().isHide()) {
                // isHide() suppresses the support dialog; otherwise a plain AlertDialog is shown
                // whose only button dismisses it.
                Toast.makeText(getActivity(), "暂不支持", Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog.Builder cusDialog = new AlertDialog.Builder(getActivity());
                cusDialog.setTitle("温馨提示").setMessage("游戏过程中遇到任何问题，请在公众号: demogame_cs 下留言，谢谢!")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog cus = cusDialog.create();
                cus.show();
            }
        }
    }
    
    
    
    
    
    /**
     * 注销
     */
    private void logout() {
        // The activity is captured now because getActivity() returns null if the fragment is
        // detached before the token call returns; the handler uses this reference for the logout
        // steps.
        final FragmentActivity activity = getActivity();
        loadingDialog = new LoadingDialog(getActivity(), "正在注销");
        loadingDialog.show();
        AccountApi.getInstance().getAccountToken(new ApiCallbacks.ActionCallback() {
            @Override
            public void onResult(ApiResult result, Bundle args) {
                // The result is not inspected: whatever the call returns, a what 0 message
                // carrying the activity triggers the local logout.
                handler.obtainMessage(0, activity).sendToTarget();
            }
        });
        
    }
    
    
    /**
     * Bound to the main looper, so the dialog, service and activity calls in handleMessage run on
     * the UI thread whichever thread delivers the callback.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if(loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
            // Only what 0 is handled, though the dialog is dismissed for any message.
            if(msg.what == 0) {
    
                FragmentActivity activity = (FragmentActivity) msg.obj;
                // The float service is stopped and its flag cleared before the token and login
                // flag are dropped, and the game is told last through callback code 3, which is
                // skipped when no callback is set.
                activity.stopService(new Intent(activity, GardaTroFloatService.class));
                SdkConfig.floatServiceStarted = false;
                PrefsStorage.remove(activity, "token");
                SdkConfig.loggedIn = false;
                if(GardaTroMainActivity.callback != null){
                    GardaTroMainActivity.callback.callBack(3, null);
                }
                // The fresh getActivity() check covers a fragment that was detached while the
                // request ran.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        }
    };
    
    
    
    
    
    /**
     * 自动登录 开关监听
     */
    private CheckBox.OnCheckedChangeListener autoLoginListener = new CheckBox.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The preference is written on every toggle, before the tip text is set; that text
            // must stay in step with the strings set in onCreateView.
            PrefsStorage.putBoolean(getActivity(), "autoLogin", isChecked);
            if(isChecked) {
                tipText.setText(Html.fromHtml("关闭后每次进入游戏时可<font color='#19c5ae'>重新选择登录方式</font>"));
            }else {
                tipText.setText(Html.fromHtml("开启后将<font color='#19c5ae'>自动使用最近登录的账号</font>进入游戏"));
            }
        }
    };
}
