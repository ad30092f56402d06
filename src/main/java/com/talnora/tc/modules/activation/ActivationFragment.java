/*
 * Shows an activation-code screen with two actions. The fetch button either fills the input with a
 * random ten-digit code or opens a browser page for the game. The confirm button first makes sure
 * write-external-storage permission is granted. The first time it is missing, an explanation
 * dialog is shown before the system request. Once permission is held, the code goes in a signed
 * POST together with device identifiers. On one of three success codes the fragment records
 * activation and pops itself off the back stack. `randomCode` is shared between the two buttons:
 * its value decides whether the submitted code counts as generated or typed.
 */
package com.talnora.tc.modules.activation;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.tc.R;
import com.talnora.tc.managers.ActivationHelper;
import com.talnora.tc.managers.DomainHelper;
import com.talnora.tc.modules.base.BaseFragment;
import com.talnora.tc.network.HttpRequestClient;
import com.talnora.tc.network.RequestBeen;
import com.talnora.tc.network.RequestCallback;
import com.talnora.tc.network.been.BaseResponse;
import com.talnora.tc.util.GsonUtil;
import com.meldaro.twplatform.util.LogUtil;
import com.talnora.tc.util.ResourceUtil;
import com.talnora.tc.widget.ConfirmButton;
import com.talnora.tc.widget.MessageDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class ActivationFragment extends BaseFragment {
    public static final String FLAG = "Flag_Activation";
    private EditText mActivationCode; //激活码
    /**
     * Stays null until the fetch button generates a code; if the user edits the field afterwards,
     * the text no longer matches and the code is sent as typed (`codeType` "0").
     */
    private String randomCode; //随机生成的激活码
    /**
     * Key in the simple "Efun.db" store recording that the explanation dialog has been shown once.
     */
    private final static String PERMISSION_PREDIALOG_SHOWED_ACTIVATION = "permission_predialog_showed_activation";
    /**
     * Matched in `onRequestPermissionsResult` to recognise this fragment's own storage request.
     */
    private final static int PERMISSION_REQUEST_CODE_ACTIVATION = 23;

    @Override
    protected int getLayoutId() {
        return R.layout.e_twui4_fragment_activation;
    }

    @Override
    protected void initViews() {
        //输入框
        mActivationCode = (EditText) mLayout.findViewById(R.id.activation_code);
        //领取激活码--随机获取
        mLayout.findViewById(R.id.activation_receive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //生成随机激活码--10位随机数
                if (ActivationHelper.isRandomActivation(getContext())) {
                    // Appends ten digits, each 0–9, so leading zeros survive because the code is
                    // kept as text, e.g. "0374912856".
                    StringBuffer sb = new StringBuffer();
                    for (int j = 0; j < 10; j++) {
                        sb.append("" + new Random().nextInt(10));
                    }
                    // Kept so `activation` can compare the submitted text against it and choose
                    // `codeType`.
                    randomCode = sb.toString();
                    mActivationCode.setText(randomCode);
                } else {
                    //网络预热
                    LogUtil.i("ActivationFragment", "使用旧版本预热功能");
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    // An empty or missing resource string falls back to the built-in base address
                    // below.
                    String yureUrl = EfunResourceUtil.findStringByName(getAty(), "yureUrl");
                    if (TextUtils.isEmpty(yureUrl)) {
                        yureUrl = "https://www.game-portal.example/skipLink/index.html?gameCode=";
                    }
                    // The game code is appended directly to the base address, so the base must
                    // already end with the query parameter name and `=`.
                    Uri content_url = Uri.parse(yureUrl + EfunResConfiguration.getGameCode(getAty()));
                    intent.setData(content_url);
                    getActivity().startActivity(intent);
                }
            }
        });
        //确认进入游戏
        mLayout.findViewById(R.id.activation_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入游戏
                checkPermission();
            }
        });
        //本地化
        localization();
    }

    //本地化
    private void localization() {
        // In Traditional Chinese the layout's own texts are left untouched; otherwise the three
        // labels are replaced with the localized strings.
        if (!ResourceUtil.isTraditionalChinese(getContext())) {
            ((TextView) mLayout.findViewById(R.id.activation_label)).setText(getString("e_twui4_activation_code"));
            ((TextView) mLayout.findViewById(R.id.activation_receive)).setText(getString("e_twui4_activation_fetch"));
            ((ConfirmButton) mLayout.findViewById(R.id.activation_confirm)).setText(getString("e_twui4_enter_game"));
        }
    }


    private void checkPermission() {
        boolean hasPermission = (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED);
        // Already granted: skips any dialog and submits the trimmed field text at once.
        if (hasPermission) {
            activation(mActivationCode.getText().toString().trim());
        } else {
            //首次先展示权限说明弹窗，之后直接申请权限
            boolean isShowedPreShowDialog = EfunDatabase.getSimpleBoolean(getContext(), "Efun.db", PERMISSION_PREDIALOG_SHOWED_ACTIVATION);
            // After the first attempt the explanation is skipped and the system request is made
            // directly.
            if (isShowedPreShowDialog) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE_ACTIVATION);
            } else {
                showPermissionDialog();
                // The flag is saved as soon as the dialog is shown, whichever button is pressed,
                // so cancelling still counts as having seen it.
                EfunDatabase.saveSimpleInfo(getContext(), "Efun.db", PERMISSION_PREDIALOG_SHOWED_ACTIVATION, true);
            }
        }
    }

    private void showPermissionDialog() {
        final MessageDialog dialog = new MessageDialog(getContext());
        dialog.setMessage(getString("e_twui4_pd_pre_content_activation"));
        dialog.setLeftButton(getString("e_twui4_pd_cancel"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setRightButton(getString("e_twui4_pd_goon"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outcome of this request arrives asynchronously in
                // `onRequestPermissionsResult`, which performs the activation.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE_ACTIVATION);
                dialog.cancel();
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.i("ActivationFragment onRequestPermissionsResult");
        // Only the first result is read because exactly one permission is requested; an empty
        // `grantResults` array is ignored.
        if (requestCode == PERMISSION_REQUEST_CODE_ACTIVATION && grantResults != null && grantResults.length >= 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                activation(mActivationCode.getText().toString().trim());
            } else {
                // Each denial brings the explanation dialog back, so the user can retry or cancel.
                showPermissionDialog();
            }
        }
    }

    //激活接口
    //codeType：1 随机生成的激活码，0 手动输入的激活码
    private void activation(String activationCode) {
        // Callers pass trimmed text, so whitespace-only input also lands here and no request is
        // sent.
        if (TextUtils.isEmpty(activationCode)) {
            toast(getString("e_twui4_t_activation_empty"));
        } else {
            // "1" marks the code produced by the fetch button, "0" a code typed by hand; a typed
            // code equal to the last generated one still counts as "1".
            String codeType = "1";
            if (!activationCode.equals(randomCode)) { //手动输入的激活码
                codeType = "0";
            }
            //走预热接口
            String gameCode = EfunResConfiguration.getGameCode(getContext());
            String language = EfunResConfiguration.getSDKLanguage(getContext());
            // The same timestamp string is both signed and sent, so it must be taken once and
            // reused.
            String timestamp = System.currentTimeMillis() + "";
            // For example, game code "abc" yields "abcwhitelist".
            String activityCode = gameCode + "whitelist";
            String deviceCode = EfunLocalUtil.getLocalAndroidId(getContext());
            String mac = EfunLocalUtil.getLocalMacAddress(getContext());
            String imei = EfunLocalUtil.getLocalImeiAddress(getContext());
            String appKey = EfunResConfiguration.getAppKey(getContext());
            // MD5 over the app key followed by timestamp, code, device id, game code and
            // `codeType`, in this exact order; changing a field or the order changes the digest.
            String signature = EfunStringUtil.toMd5(appKey + timestamp + activationCode + deviceCode + gameCode + codeType, false);

            Map<String, String> params = new HashMap<>();
            params.put("timestamp", timestamp);
            params.put("equipmentCode", deviceCode);
            params.put("activaTion", activationCode);
            params.put("gameCode", gameCode);
            params.put("language", language);
            params.put("signature", signature);
            params.put("codeType", codeType);
            params.put("activityCode", activityCode);
            params.put("mac", mac);
            params.put("imei", imei);
            // Built with a preferred and a spare login domain, plus the
            // `standard_preheatUsers.shtml` path and the parameter map above.
            RequestBeen requestBeen = new RequestBeen.Builder()
                    .preferredDomain(DomainHelper.getLoginPreferredUrl(getContext()))
                    .spareDomain(DomainHelper.getLoginSpareUrl(getContext()))
                    .interfaceAddr("standard_preheatUsers.shtml")
                    .params(params)
                    .callback(new RequestCallback() {
                        @Override
                        public void onSuccess(String response) {
                            LogUtil.logJson("activation", response);
                            BaseResponse resp = GsonUtil.getGson().fromJson(response, BaseResponse.class);
                            // A null parse or a blank code is reported with the same timeout
                            // message as a network error.
                            if (resp != null && !TextUtils.isEmpty(resp.getCode())) {
                                //任何code都提示
                                toast(resp.getMessage());
                                // Only these three codes count as activated; any other code keeps
                                // the user on this screen.
                                boolean jumpNextPage = "1000".equals(resp.getCode())
                                        || "1006".equals(resp.getCode())
                                        || "2000".equals(resp.getCode());
                                if (jumpNextPage) {
                                    //变更状态
                                    ActivationHelper.alreadyActivation(getContext());
                                    getFragmentManager().popBackStack();
                                }
                            } else {
                                toast(getString("e_twui4_t_time_out"));
                            }
                        }

                        @Override
                        public void onError() {
                            toast(getString("e_twui4_t_time_out"));
                        }
                    })
                    .build();
            // Issues the request built above as a POST; results come back through `onSuccess` or
            // `onError`.
            HttpRequestClient.newCall(requestBeen, getContext(), HttpRequestClient.Request.POST, false).execute();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public String getFlag() {
        // Returns the constant `FLAG`, "Flag_Activation", so each instance reports the same
        // identifier.
        return FLAG;
    }

}
