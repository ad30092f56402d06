package com.talnora.tc.modules.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.task.command.impl.EfunPostCmd;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.tc.entrance.EfunTwuiEntrance;
import com.talnora.tc.managers.DataHelper;
import com.talnora.tc.managers.DomainHelper;
import com.talnora.tc.modules.base.BaseFragment;
import com.talnora.tc.util.BahaUtil;
import com.talnora.tc.util.FBUtil;
import com.talnora.tc.util.GoogleUtil;
import com.talnora.tc.util.ResourceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录页: 统一开关下发的登录方式; device (mac) 与 Facebook / Google / 巴哈 账号在 Efun 登录服务器登录
 */
public class HomeFragment extends BaseFragment {
    public static final String FLAG = "Flag_Home";

    @Override
    protected int getLayoutId() {
        return ResourceUtil.getLayoutId(getActivity(), "e_twui4_fragment_home");
    }

    @Override
    protected void initViews() {
        LinearLayout types = (LinearLayout) mLayout.findViewById(ResourceUtil.getId(getActivity(), "home_login_types"));
        for (final String type : HomeViewManager.getLoginTypes(getActivity())) {
            String label = getString("e_twui4_login_" + type);
            if (TextUtils.isEmpty(label)) {
                continue; // 本界面没有的登录方式
            }
            Button button = new Button(getActivity());
            button.setText(label);
            button.setTag(type);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    login(type);
                }
            });
            types.addView(button);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    public String getFlag() {
        return FLAG;
    }

    private void login(final String type) {
        switch (type) {
            case "mac":
                efunLogin(type, EfunLocalUtil.getEfunUUid(getActivity()));
                break;
            case "fb":
                FBUtil.bind(getActivity(), new FBUtil.Callback() {
                    @Override
                    public void onSuccess(FBUtil.FacebookUser facebookUser) {
                        efunLogin(type, facebookUser.getFbId());
                    }

                    @Override
                    public void onFail(String message) {
                        toast(message);
                    }
                });
                break;
            case "google":
                GoogleUtil.login(new GoogleUtil.Callback() {
                    @Override
                    public void onSuccess(GoogleUtil.GoogleUser googleUser) {
                        efunLogin(type, googleUser.getGoogleId());
                    }

                    @Override
                    public void onFail(String message) {
                        toast(message);
                    }
                });
                break;
            case "baha":
                BahaUtil.login(getActivity(), new BahaUtil.Callback() {
                    @Override
                    public void onSuccess(String bahaId) {
                        efunLogin(type, bahaId);
                    }

                    @Override
                    public void onFail(String message) {
                        toast(message);
                    }
                });
                break;
        }
    }

    /** device 登录 (user_deviceLogin) 或第三方登录 (user_thirdLogin), 签名 md5(appKey + gameCode + timestamp + id) */
    private void efunLogin(final String type, String id) {
        if (getActivity() == null) {
            return;
        }
        String gameCode = EfunResConfiguration.getGameCode(getActivity());
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, String> params = new HashMap<>();
        params.put("gameCode", gameCode);
        params.put("timestamp", timestamp);
        params.put("signature", EfunStringUtil.toMd5(EfunResConfiguration.getAppKey(getActivity()) + gameCode + timestamp + id, false));
        params.put("platform", EfunResConfiguration.getAppPlatform(getActivity()));
        params.put("language", EfunResConfiguration.getSDKLanguage(getActivity()));
        String api;
        if ("mac".equals(type)) {
            api = "user_deviceLogin.shtml";
            params.put("deviceId", id);
        } else {
            api = "user_thirdLogin.shtml";
            params.put("thirdPlateId", id);
            params.put("thirdPlate", type);
            params.put("advertisersName", DataHelper.getAdvertisersName(getActivity()));
            params.put("partnerName", DataHelper.getPartnerName(getActivity()));
        }
        EfunPostCmd cmd = new EfunPostCmd(api, params);
        cmd.setPreferredUrl(DomainHelper.getLoginPreferredUrl(getActivity()));
        cmd.setSparedUrl(DomainHelper.getLoginSpareUrl(getActivity()));
        cmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand command) {
                if (getActivity() == null) {
                    return;
                }
                LoginParameters result = EfunLoginHelper.paresLoginResult(command.getResponse());
                if (result == null) {
                    toast(getString("e_twui4_t_time_out"));
                    return;
                }
                result.setLoginType(type);
                EfunTwuiEntrance.finishLogin(getActivity(), type, result);
                if ("1000".equals(result.getCode()) || "1006".equals(result.getCode())) {
                    getActivity().finish();
                } else {
                    toast(result.getMessage());
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute(getActivity(), cmd);
    }
}
