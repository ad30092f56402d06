/*
 * Checks an account name and password, gets an identifier from one of four sources chosen by type
 * (a UUID from EfunLocalUtil, FBUtil, GoogleUtil or BahaUtil), then asks the server to bind that
 * identifier to the account. bind runs the checks and picks the source, and each source's success
 * path passes its id to bindThirdIdWithEfunAccount. That method sends an EfunBindCmd and, on a
 * success code, saves the credentials, logs a tracking event and hands LoginParameters to the
 * view. The code checks isViewDetachView on entry and again inside each callback before it uses
 * mView.
 */
package com.talnora.tc.modules.third;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.execute.EfunBindCmd;
import com.talnora.tc.managers.DataHelper;
import com.talnora.tc.managers.DomainHelper;
import com.talnora.tc.modules.base.BasePresenter;
import com.talnora.tc.util.BahaUtil;
import com.talnora.tc.util.FBUtil;
import com.talnora.tc.util.GoogleUtil;
import com.talnora.tc.util.GsonUtil;
import com.meldaro.twplatform.util.LogUtil;
import com.talnora.tc.util.TrackUtil;

public class ThirdBindPresenter extends BasePresenter<ThirdBindContract.View> implements ThirdBindContract.Presenter {

    /**
     * Runs the checks in order and stops at the first one that fails, showing that check's own
     * toast: empty fields, account format, reserved prefix, then password length. Only after all
     * four pass does it pick the id source by type. type must be non-null, because a switch on a
     * null String throws NullPointerException.
     */
    @Override
    public void bind(final String type, final String account, final String password) {
        // Returns without feedback when no view is attached, since every later step reads mView.
        if (isViewDetachView())
            return;

        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            mView.toast(getResourceString("e_twui4_t_account_pass_empty"));
            return;
        }
        //账号只能为6-18位，英文数字，下划线且第一位为英文
        if (!account.matches("^[a-zA-Z]\\w{5,17}$")) {
            // Reached for input such as "1abcde" (starts with a digit) or "abcde" (only five
            // characters). "a_1234" passes, being one letter followed by five word characters.
            mView.toast(getResourceString("e_twui4_t_account_format"));
            return;
        }
        // Lower-casing makes the prefix check ignore case: "EFUN_01" becomes "efun_01" and is
        // rejected, as is "yhabcd". The format check above already limits the account to 18
        // characters, so any account that starts with efun or yh and has at least one more
        // character fails here.
        if(account.toLowerCase().matches("^(efun|yh)[\\w\\W]{1,46}$")){
            mView.toast(getResourceString("e_twui4_t_account_format2"));
            return ;
        }
        // Only the length is checked, from 6 to 18 inclusive, and any characters are accepted.
        if (password.length() < 6 || password.length() > 18) {
            mView.toast(getResourceString("e_twui4_t_password_format"));
            return;
        }

        switch (type) {
            case "mac":
                boolean havePermission = true;
                // The mac path needs WRITE_EXTERNAL_STORAGE before it reads the UUID. Without that
                // permission the bind stops with only an error log and no message to the user.
                if (ActivityCompat.checkSelfPermission(mView.getAty(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    havePermission = false;
                }
                if (havePermission) {
                    String uuid = EfunLocalUtil.getEfunUUid(mView.getAty());
                    LogUtil.i("uuid " + uuid);

                    /** 授权成功后,调用服务器绑定 */
                    bindThirdIdWithEfunAccount(uuid, type, account, password);
                } else {
                    LogUtil.e("mac login while permission deny!");
                }
                break;
            case "fb":

                FBUtil.bind(mView.getAty(), new FBUtil.Callback() {
                    @Override
                    public void onSuccess(FBUtil.FacebookUser facebookUser) {
                        // The callback may run after the view has detached, so it checks again
                        // before starting the server bind; the google and baha branches do the
                        // same.
                        if (isViewDetachView())
                            return;

                        bindThirdIdWithEfunAccount(facebookUser.getFbId(), type, account, password);
                    }

                    @Override
                    public void onFail(String message) {
                        // The failure is logged even when the view is gone, but the toast appears
                        // only while a view is attached.
                        LogUtil.e(message);
                        if (isViewDetachView())
                            return;
                        mView.toast(message);
                    }
                });
                break;
            case "google":
                // Unlike the fb and baha branches, this call takes no Activity.
                GoogleUtil.login(new GoogleUtil.Callback() {
                    @Override
                    public void onSuccess(GoogleUtil.GoogleUser googleUser) {
                        if (isViewDetachView())
                            return;

                        bindThirdIdWithEfunAccount(googleUser.getGoogleId(), type, account, password);
                    }

                    @Override
                    public void onFail(String message) {
                        LogUtil.e(message);
                        if (isViewDetachView())
                            return;
                        mView.toast(message);
                    }
                });
                break;
            case "baha":
                BahaUtil.login(mView.getAty(), new BahaUtil.Callback() {
                    @Override
                    public void onSuccess(String bahaId) {
                        if (isViewDetachView())
                            return;
                        bindThirdIdWithEfunAccount(bahaId, type, account, password);
                    }

                    @Override
                    public void onFail(String message) {
                        LogUtil.e(message);
                        if (isViewDetachView())
                            return;
                        mView.toast(message);
                    }
                });
                break;
            default:
                // Any other type is only logged, so no id is fetched and nothing is sent to the
                // server.
                LogUtil.e("ThirdBindPresenter bind type is not expected !");

        }
    }


    /**
     * Shows the loading indicator, builds the bind command and executes it. The callback hides the
     * indicator and turns the server reply into a view call. thirdPlate is the same type string
     * that bind switched on.
     */
    private void bindThirdIdWithEfunAccount(String thirdPlateId, final String thirdPlate, final String account, final String password) {
        if (isViewDetachView())
            return;
        mView.showLoading();
        String advertisersName= DataHelper.getAdvertisersName(mView.getAty());
        String partnerName= DataHelper.getPartnerName(mView.getAty());
        // Arguments in order: the third-party id, account, password, an empty string, the platform
        // type, the fixed "android" tag, and the advertiser and partner names read from
        // DataHelper.
        EfunBindCmd cmd = new EfunBindCmd(mView.getAty(), thirdPlateId, account, password, "", thirdPlate, "android", advertisersName,partnerName);
        cmd.setPreferredUrl(DomainHelper.getLoginPreferredUrl(mView.getAty()));
        cmd.setSparedUrl(DomainHelper.getLoginSpareUrl(mView.getAty()));

        cmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand cmd) {
                // The raw response is logged before the attachment check, so it is logged even
                // when the result is then dropped.
                LogUtil.logJson(cmd.getResponse());

                if (isViewDetachView())
                    return;
                mView.hideLoading();

                // Gson returns null for a null or empty body, and that case and a reply without a
                // code both show the time-out message.
                ThirdBindResponse response = GsonUtil.getGson().fromJson(cmd.getResponse(), ThirdBindResponse.class);
                if (null == response || TextUtils.isEmpty(response.getCode())) {
                    mView.toast(getResourceString("e_twui4_t_time_out"));
                    return;
                }
                // Only the code "1000" counts as success, and every other code goes to the else
                // branch.
                if ("1000".equals(response.getCode())) {
                    LoginParameters loginParameters = new LoginParameters();
                    // The login type is set to "efun" whichever platform was bound.
                    loginParameters.setLoginType("efun");
                    loginParameters.setUserId(response.getUserid());
                    // A missing or non-numeric timestamp throws NumberFormatException, which
                    // Long.valueOf(null) also does. The exception is caught, the timestamp stays
                    // unset, and the rest of the result is still built and delivered.
                    try {
                        loginParameters.setTimestamp(Long.valueOf(response.getTimestamp()));
                    } catch (NumberFormatException e) {
                        LogUtil.e("NumberFormatException in bindThirdIdWithEfunAccount");
                        e.printStackTrace();
                    }
                    loginParameters.setSign(response.getSign());
                    loginParameters.setCode(response.getCode());
                    loginParameters.setMessage(response.getMessage());
                    loginParameters.setUserIconUrl(ThirdBindPresenter.this.getResourceString("e_twui4_default_icon"));

                    // Saves the credentials that passed the checks in bind, before tracking and
                    // before the view is told.
                    DataHelper.saveAccountInfo(mView.getAty(), account, password);

                    //上报绑定事件
                    switch (thirdPlate) {
                        // Each platform has its own event name, sent with the user id and sign; a
                        // type outside these four cases sends no event.
                        case "fb":
                            TrackUtil.eventLog(mView.getAty(), "fbBind", String.valueOf(loginParameters.getUserId()), loginParameters.getSign());
                            break;
                        case "google":
                            TrackUtil.eventLog(mView.getAty(), "gooBind", String.valueOf(loginParameters.getUserId()), loginParameters.getSign());
                            break;
                        case "baha":
                            TrackUtil.eventLog(mView.getAty(), "bahaBind", String.valueOf(loginParameters.getUserId()), loginParameters.getSign());
                            break;
                        case "mac":
                            TrackUtil.eventLog(mView.getAty(), "deviceBind", String.valueOf(loginParameters.getUserId()), loginParameters.getSign());
                            break;
                    }

                    mView.bindSucceed(loginParameters);

                } else {
                    // A failure with no message is only logged, so the user sees the loading
                    // indicator close with no text.
                    if (TextUtils.isEmpty(response.getMessage())) {
                        LogUtil.e("bindThirdIdWithEfunAccount fail without message!");
                    } else {
                        LogUtil.e("bindThirdIdWithEfunAccount fail : " + response.getMessage());
                        mView.toast(response.getMessage());

                    }
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute(mView.getAty(), cmd);
    }
}
