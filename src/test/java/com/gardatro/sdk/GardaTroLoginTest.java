package com.gardatro.sdk;

import static standin.StandInServer.md5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.GridView;

import com.gardatro.sdk.api.AccountApi;
import com.gardatro.sdk.api.HttpClient;
import com.gardatro.sdk.dialog.AccountBindPromptDialog;
import com.gardatro.sdk.dialog.AccountLoginDialog;
import com.gardatro.sdk.dialog.BindPhoneDialog;
import com.gardatro.sdk.dialog.LoginDialog;
import com.gardatro.sdk.dialog.WelcomeDialog;
import com.gardatro.sdk.model.ApiResult;
import com.gardatro.sdk.model.GardaTroGameSetting;
import com.gardatro.sdk.model.GardaTroUser;
import com.gardatro.sdk.model.SdkConfig;
import com.gardatro.sdk.util.CommonUtils;
import com.gardatro.sdk.util.PrefsStorage;
import com.gardatro.sdk.view.activity.GardaTroMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.GardaTroServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GardaTroLoginTest {

    @After
    public void tearDown() {
        GardaTro.reset();
    }


    @Test
    public void initReportsOkAndRefusesASettingWithoutSignKey() {
        GardaTro t = GardaTro.start();
        assertEquals("1", t.last());

        GardaTroGameSetting noKey = new GardaTroGameSetting();
        noKey.setGameId(GardaTro.GAME);
        GardaTroGameSDK.getInstance().init(t.activity, noKey, t);
        assertEquals("-1", t.last());
    }

    @Test
    public void accountLoginWithSavedAccount() throws Exception {
        GardaTro t = GardaTro.start();
        GardaTroServer.addUser("alice01", "secret1");
        CommonUtils.saveAccount(t.activity, "alice01", "secret1");

        GardaTroGameSDK.getInstance().login(t.activity);
        LoginDialog login = GardaTro.dialog(LoginDialog.class);
        assertEquals("secret1", GardaTro.text(login, "et_pwd"));
        GardaTro.click(login, "btn_into_game");
        t.waitFor("2");

        GardaTroUser user = (GardaTroUser) t.contents.get(t.contents.size() - 1);
        assertEquals("alice01", user.getUserName());
        assertTrue(SdkConfig.loggedIn);
        assertEquals(user.getToken(), PrefsStorage.getString(t.activity, "token", ""));
    }

    @Test
    public void autoLoginWithTheSavedToken() throws Exception {
        GardaTro.start().accountLogin("dave001", "secret4");

        GardaTro t = GardaTro.start();
        GardaTroGameSDK.getInstance().login(t.activity);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        t.waitFor("2");
        WelcomeDialog welcome = GardaTro.shown(WelcomeDialog.class);
        assertEquals("dave001", GardaTro.text(welcome, "tv_account"));
        assertEquals("dave001", ((GardaTroUser) t.contents.get(t.contents.size() - 1)).getUserName());
    }

    @Test
    public void registerTakesTheCredentialsScreenshotAndLogsIn() throws Exception {
        GardaTro t = GardaTro.start();
        GardaTroGameSDK.getInstance().login(t.activity);
        GardaTro.click(GardaTro.dialog(LoginDialog.class), "tv_fast_reg");
        AccountLoginDialog register = GardaTro.dialog(AccountLoginDialog.class);
        GardaTro.type(register, "et_account", "erin001");
        GardaTro.type(register, "et_pwd", "secret5");
        ((CheckBox) GardaTro.view(register, "cb_agreement")).setChecked(true);
        GardaTro.click(register, "btn_login_reg");

        t.waitFor("2");
        assertEquals(md5("secret5"), GardaTroServer.users.get("erin001").password);
        assertFalse(register.isShowing());
    }

    @Test
    public void registerNeedsTheAgreementTicked() throws Exception {
        GardaTro t = GardaTro.start();
        GardaTroGameSDK.getInstance().login(t.activity);
        GardaTro.click(GardaTro.dialog(LoginDialog.class), "tv_fast_reg");
        AccountLoginDialog register = GardaTro.dialog(AccountLoginDialog.class);
        GardaTro.type(register, "et_account", "fred001");
        GardaTro.type(register, "et_pwd", "secret6");
        GardaTro.click(register, "btn_login_reg");

        GardaTro.waitUntil(toast("请先阅读并同意用户协议"));
        assertNull(GardaTroServer.users.get("fred001"));
        assertTrue(register.isShowing());
    }

    @Test
    public void oneKeyPlayRegistersARandomNameAndPassword() throws Exception {
        GardaTro t = GardaTro.start();
        GardaTroGameSDK.getInstance().login(t.activity);
        GardaTro.click(GardaTro.dialog(LoginDialog.class), "tv_fast_game");
        AccountLoginDialog oneKey = GardaTro.dialog(AccountLoginDialog.class);
        String name = GardaTro.text(oneKey, "et_account");
        assertEquals(name.substring(name.length() - 6), GardaTro.text(oneKey, "et_pwd"));
        ((CheckBox) GardaTro.view(oneKey, "cb_agreement")).setChecked(true);
        GardaTro.click(oneKey, "btn_login_reg");

        t.waitFor("2");
        assertEquals(md5(name.substring(name.length() - 6)), GardaTroServer.users.get(name).password);
    }

    @Test
    public void guestLoginByDeviceGetsATrialAccountAndTheBindPrompt() throws Exception {
        GardaTro t = GardaTro.start();
        t.guestLogin();

        GardaTroUser user = (GardaTroUser) t.contents.get(t.contents.size() - 1);
        assertTrue(user.isTrial());
        assertTrue(GardaTroServer.users.get(user.getUserName()).trial);
        GardaTro.dialog(AccountBindPromptDialog.class);
    }

    @Test
    public void pickACachedGuestId() throws Exception {
        GardaTro t = GardaTro.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File cids = new File(Environment.getExternalStorageDirectory(), "bririrex/" + CommonUtils.md5Upper("cid") + ".txt");
        cids.getParentFile().mkdirs();
        FileWriter out = new FileWriter(cids);
        out.write("cid-0001\ncid-0002\n");
        out.close();
        try {
            GardaTroGameSDK.getInstance().login(t.activity);
            Intent started = shadowOf(t.activity).getNextStartedActivity();
            assertEquals(GardaTroMainActivity.class.getName(), started.getComponent().getClassName());
            GardaTroMainActivity picker = Robolectric.buildActivity(GardaTroMainActivity.class, started).setup().get();
            ShadowLooper.idleMainLooper();
            GridView grid = (GridView) picker.findViewById(GardaTro.id("ly_cid_list"));
            grid.performItemClick(null, 1, 1);

            t.waitFor("2");
            assertEquals("cid-0002", GardaTroMainActivity.cachedCid);
            assertTrue(picker.isFinishing());
        } finally {
            cids.delete();
        }
    }

    @Test
    public void forgotPasswordByTheBoundPhoneSetsANewOneAndLogsIn() throws Exception {
        GardaTro t = GardaTro.start();
        GardaTroServer.addUser("carol01", "oldpass1").mobile = "13800000001";
        GardaTroGameSDK.getInstance().login(t.activity);
        GardaTro.click(GardaTro.dialog(LoginDialog.class), "tv_forget_pwd");
        BindPhoneDialog forget = GardaTro.dialog(BindPhoneDialog.class);
        GardaTro.type(forget, "et_phone", "13800000001");
        GardaTro.click(forget, "tv_send_code");
        GardaTro.waitUntil(sms("13800000001"));
        GardaTro.type(forget, "et_code", GardaTroServer.smsCodes.get("13800000001"));
        GardaTro.click(forget, "btn_next");

        AccountLoginDialog newPassword = GardaTro.dialog(AccountLoginDialog.class);
        GardaTro.type(newPassword, "et_pwd", "newpass1");
        GardaTro.click(newPassword, "btn_login_reg");
        // back at the login box with the new password filled in
        LoginDialog login = GardaTro.dialog(LoginDialog.class);
        assertEquals(md5("newpass1"), GardaTroServer.users.get("carol01").password);
        assertEquals("newpass1", GardaTro.text(login, "et_pwd"));
        // the login box holds the phone: the server signs its owner in
        assertEquals("13800000001", GardaTro.text(login, "et_account"));
        GardaTro.click(login, "btn_into_game");
        t.waitFor("2");
        assertEquals("carol01", SdkConfig.userInfo.getUserName());
    }

    @Test
    public void passwordResetNeedsTheSmsCodeAndItsVToken() throws Exception {
        GardaTro t = GardaTro.start();
        GardaTroServer.addUser("gina001", "oldpass2").mobile = "13800000002";
        GardaTroGameSDK.getInstance().login(t.activity);
        GardaTro.click(GardaTro.dialog(LoginDialog.class), "tv_forget_pwd");
        BindPhoneDialog forget = GardaTro.dialog(BindPhoneDialog.class);
        GardaTro.type(forget, "et_phone", "gina001");
        GardaTro.click(forget, "tv_send_code");
        GardaTro.waitUntil(sms("13800000002"));
        GardaTro.type(forget, "et_code", "000000".equals(GardaTroServer.smsCodes.get("13800000002")) ? "111111" : "000000");
        GardaTro.click(forget, "btn_next");
        GardaTro.waitUntil(toast("验证码错误"));
        assertTrue(forget.isShowing());

        // without a vToken from a checked code the reset is refused
        final ApiResult[] reset = new ApiResult[1];
        SdkConfig.userInfo.setvToken("");
        AccountApi.getInstance().changePasswordByToken(t.activity, "gina001", "", "hacked1", new ApiCallbacks.ActionCallback() {
            @Override
            public void onResult(ApiResult result, Bundle extra) {
                reset[0] = result;
            }
        });
        GardaTro.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return reset[0] != null;
            }
        });
        assertFalse(reset[0].isSuccess());
        assertEquals(md5("oldpass2"), GardaTroServer.users.get("gina001").password);
    }

    @Test
    public void logoutReportsToTheGame() throws Exception {
        GardaTro t = GardaTro.start();
        t.accountLogin("hank001", "secret8");
        GardaTroGameSDK.getInstance().logout(t.activity);
        assertEquals("3", t.last());
        assertFalse(SdkConfig.loggedIn);
        assertEquals("", PrefsStorage.getString(t.activity, "token", ""));
    }

    @Test
    public void anEmptyAccountNameOrShortPasswordIsRefusedBeforeAnyRequest() throws Exception {
        GardaTro t = GardaTro.start();
        GardaTroGameSDK.getInstance().login(t.activity);
        LoginDialog login = GardaTro.dialog(LoginDialog.class);
        int requests = StandInServer.get().requests.size();
        GardaTro.click(login, "btn_into_game");
        GardaTro.waitUntil(toast("请输入用户名/邮箱"));
        GardaTro.type(login, "et_account", "ivan001");
        GardaTro.type(login, "et_pwd", "12345");
        GardaTro.click(login, "btn_into_game");
        GardaTro.waitUntil(toast("密码长度6到20位"));
        assertEquals(requests, StandInServer.get().requests.size());
    }

    @Test
    public void requestsAreSignedWithTheGamesKey() throws Exception {
        Bundle data = new Bundle();
        data.putString("b", "x y");
        data.putString("A", "中");
        data.putInt("c", 7);
        SdkConfig.SIGN_KEY = "k";
        String body = HttpClient.buildSignedBody(data, "B", "");
        String sign = md5("A=%E4%B8%AD&b=x+y&c=7k");
        assertTrue(body, body.contains("name=\"sign\"\r\n\r\n" + sign + "\r\n"));

        // a game that signs with another key is refused
        GardaTro t = GardaTro.start();
        GardaTroServer.addUser("june001", "secret9");
        GardaTroServer.addGame(GardaTro.GAME, "another-key");
        try {
            GardaTroGameSDK.getInstance().login(t.activity);
            LoginDialog login = GardaTro.dialog(LoginDialog.class);
            GardaTro.type(login, "et_account", "june001");
            GardaTro.type(login, "et_pwd", "secret9");
            GardaTro.click(login, "btn_into_game");
            GardaTro.waitUntil(toast("签名错误"));
            assertEquals("1", t.last());
        } finally {
            GardaTroServer.addGame(GardaTro.GAME, GardaTro.KEY);
        }
    }

    static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    static Callable<Boolean> sms(final String phone) {
        return new Callable<Boolean>() {
            public Boolean call() {
                synchronized (GardaTroServer.class) {
                    return GardaTroServer.smsCodes.get(phone) != null;
                }
            }
        };
    }

}
