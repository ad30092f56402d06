/*
 * Collects a real name and an ID number, checks both locally and submits them through
 * AccountApi.submitRealName. submitAuth validates the input, shows a loading dialog and starts the
 * request. The API callback posts the result, tagged with what = 1, to a handler on the main
 * looper. That handler closes the loading dialog, then either marks the user as identified in
 * SdkConfig and closes this dialog, or shows the error.
 */
package com.gardatro.sdk.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.gardatro.sdk.ApiCallbacks;
import com.gardatro.sdk.api.AccountApi;
import com.gardatro.sdk.api.DialogManager;
import com.gardatro.sdk.ui.ToastUtils;
import com.gardatro.sdk.model.ApiResult;
import com.gardatro.sdk.model.SdkConfig;
import com.gardatro.sdk.util.CommonUtils;
import com.gardatro.sdk.util.ResourceUtils;

public class RealNameAuthDialog extends BaseThemedDialog {
    private EditText nameInput;
    private EditText idInput;
    private LoadingDialog loadingDialog;

    public RealNameAuthDialog(Context context) {
        super(context, ResourceUtils.getLayoutId(context, "ly_dialog_real_name_auth"));
    }

    @Override
    protected void initViews() {
        nameInput = (EditText) findViewById(ResourceUtils.getIdId(context, "et_real_name"));
        idInput = (EditText) findViewById(ResourceUtils.getIdId(context, "et_name_id"));

        findViewById(ResourceUtils.getIdId(context, "iv_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.getInstance().dismissDialog(RealNameAuthDialog.this);
            }
        });

        findViewById(ResourceUtils.getIdId(context, "btn_auth_bind")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAuth();
            }
        });

        // The dialog can be closed by the back key or an outside touch as well as by the back
        // icon.
        setCancelable(true);
    }

    // 提交实名认证信息
    private void submitAuth() {
        // Both inputs are trimmed first, so surrounding spaces do not make them fail. The name is
        // checked before the ID, and only the first failure is reported.
        String name = nameInput.getText().toString().trim();
        if (!isValidRealName(name)) {
            ToastUtils.showToast(context, "真实姓名不合法");
            return;
        }

        String id = idInput.getText().toString().trim();
        if (!isValidIdNumber(id)) {
            ToastUtils.showToast(context, "请输入正确格式身份证号");
            return;
        }

        loadingDialog = new LoadingDialog(context, "提交认证");
        loadingDialog.show();

        AccountApi.getInstance().submitRealName(name, id, new ApiCallbacks.ActionCallback() {
            @Override
            public void onResult(ApiResult result, Bundle resultData) {
                // Posting the result instead of handling it here moves the UI work onto the main
                // thread; what = 1 is the only code the handler acts on.
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = 1;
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

            if (1 == msg.what) {
                ApiResult result = (ApiResult) msg.obj;
                if (result.isSuccess()) {
                    SdkConfig.config.setIdentify("1");
                    ToastUtils.showToast(context, "提交成功");
                    DialogManager.getInstance().dismissDialog(RealNameAuthDialog.this);
                } else {
                    // Falls back to a fixed failure text when the server message is empty.
                    ToastUtils.showToast(context, TextUtils.isEmpty(result.getMsg()) ? "提交失败" : result.getMsg());
                }
            }
        }
    };

    /**
     * 验证输入的真实姓名是否合法
     *
     * @param name 真实姓名
     * @return true：合法 false：非法
     */
    private boolean isValidRealName(String name) {
        return !TextUtils.isEmpty(name) && name.matches("[\u4e00-\u9fa5]+");
    }

    /**
     * 检查身份证号码是否合法
     *
     * @param idNumber 身份证号码
     * @return true：合法 false：非法
     */
    private boolean isValidIdNumber(String idNumber) {
        // Checks only the 18-character layout: a non-zero first digit and five more digits, a year
        // from 1900 to 2099, month 01 to 12, day 01 to 31, three digits, and a final digit or x/X
        // (6+4+2+2+3+1 = 18). Month and day are not checked against each other, so day 31 in month
        // 02 passes.
        return !CommonUtils.isEmpty(idNumber) && idNumber.matches(
                "^[1-9][0-9]{5}(19[0-9]{2}|20[0-9]{2})(0[1-9]|1[0-2])" +
                        "(0[1-9]|[12][0-9]|3[01])[0-9]{3}[0-9xX]$"
        );
    }
}
