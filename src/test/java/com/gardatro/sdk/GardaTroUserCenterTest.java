package com.gardatro.sdk;

import static standin.StandInServer.md5;
import static com.gardatro.sdk.GardaTroLoginTest.sms;
import static com.gardatro.sdk.GardaTroLoginTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gardatro.sdk.dialog.AccountBindPromptDialog;
import com.gardatro.sdk.dialog.AccountLoginDialog;
import com.gardatro.sdk.dialog.BindPhoneDialog;
import com.gardatro.sdk.dialog.FloatWindowPermissionDialog;
import com.gardatro.sdk.dialog.LoginDialog;
import com.gardatro.sdk.dialog.RealNameAuthDialog;
import com.gardatro.sdk.dialog.UpdatePasswordDialog;
import com.gardatro.sdk.model.SdkConfig;
import com.gardatro.sdk.service.GardaTroFloatService;
import com.gardatro.sdk.util.PrefsStorage;
import com.gardatro.sdk.view.activity.GardaTroMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import standin.GardaTroServer;

@RunWith(RobolectricTestRunner.class)
public class GardaTroUserCenterTest {

    @After
    public void tearDown() {
        GardaTro.reset();
    }


    @Test
    public void userCenterShowsTheAccountAndLogsOut() throws Exception {
        GardaTro t = GardaTro.start();
        t.accountLogin("kate001", "secret1");
        GardaTroMainActivity center = GardaTro.userCenter();
        assertEquals("kate001", ((TextView) center.findViewById(GardaTro.id("tv_name"))).getText().toString());

        GardaTro.click(center, "ll_service");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ((CheckBox) center.findViewById(GardaTro.id("cb_auto_login_switch"))).setChecked(false);
        assertFalse(PrefsStorage.getBoolean(center, "autoLogin", true));

        GardaTro.click(center, "btn_logout");
        t.waitFor("3");
        assertFalse(SdkConfig.loggedIn);
        assertEquals("", PrefsStorage.getString(center, "token", ""));
        assertTrue(center.isFinishing());
    }

    @Test
    public void aFailedTokenCheckAtLogoutLogsTheUserOut() throws Exception {
        GardaTro t = GardaTro.start();
        t.accountLogin("liam001", "secret2");
        SdkConfig.userInfo.setToken("expired-token");
        GardaTro.click(GardaTro.userCenter(), "btn_logout");
        t.waitFor("3");
        assertEquals("", SdkConfig.userInfo.getUid());
    }

    @Test
    public void userAgreementPageFromRegister() throws Exception {
        GardaTro t = GardaTro.start();
        GardaTroGameSDK.getInstance().login(t.activity);
        GardaTro.click(GardaTro.dialog(LoginDialog.class), "tv_fast_reg");
        GardaTro.click(GardaTro.dialog(AccountLoginDialog.class), "tv_agreement");

        Intent started = shadowOf(t.activity).getNextStartedActivity();
        GardaTroMainActivity page = Robolectric.buildActivity(GardaTroMainActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        WebView web = (WebView) page.findViewById(GardaTro.id("ly_webview"));
        assertEquals("https://sdk-vendor.example/user_agreement.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void floatingButtonAsksForTheOverlayPermissionThenOpensTheUserCenter() throws Exception {
        GardaTro t = GardaTro.start();
        t.accountLogin("mona001", "secret3");
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(false);
        GardaTroGameSDK.getInstance().showFloat(t.activity);
        GardaTro.click(GardaTro.dialog(FloatWindowPermissionDialog.class), "btn_im_bind");
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(t.activity).getNextStartedActivity().getAction());
        assertTrue(shadowOf(app).getNextStartedService() == null);

        // permission granted in the system settings, back in the game
        ShadowSettings.setCanDrawOverlays(true);
        GardaTroGameSDK.getInstance().onResume(t.activity);
        assertEquals(GardaTroFloatService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        GardaTroFloatService service = Robolectric.buildService(GardaTroFloatService.class).create().get();
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        View logo = null;
        for (View root : windows.getViews()) {
            if (root.findViewById(GardaTro.id("ly_meun_logo")) != null) {
                logo = root.findViewById(GardaTro.id("ly_meun_logo"));
            }
        }
        logo.performClick();
        assertEquals(GardaTroMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void trialAccountBindsAPhoneAndGetsANameAndPassword() throws Exception {
        GardaTro t = GardaTro.start();
        t.guestLogin();
        String guest = SdkConfig.userInfo.getUserName();
        GardaTro.click(GardaTro.dialog(AccountBindPromptDialog.class), "btn_im_bind");
        playPhone(GardaTro.dialog(BindPhoneDialog.class), "13900000001");

        AccountLoginDialog account = GardaTro.dialog(AccountLoginDialog.class);
        String newName = GardaTro.text(account, "et_account");
        GardaTro.type(account, "et_pwd", "mypass1");
        GardaTro.click(account, "btn_login_reg");
        GardaTro.waitUntil(toast("手机绑定成功"));

        GardaTroServer.User user = GardaTroServer.users.get(newName);
        assertFalse(user.trial);
        assertEquals("13900000001", user.mobile);
        assertEquals(md5("mypass1"), user.password);
        assertFalse(GardaTroServer.users.containsKey(guest));
        assertEquals(newName, SdkConfig.userInfo.getUserName());
    }

    @Test
    public void bindAPhoneToAnAccountThroughTheBindPrompt() throws Exception {
        GardaTro t = GardaTro.start();
        GardaTroServer.User user = t.accountLogin("nick001", "secret4");
        GardaTro.click(GardaTro.userCenter(), "tv_is_bind_phone");
        GardaTro.click(GardaTro.dialog(AccountBindPromptDialog.class), "btn_im_bind");
        BindPhoneDialog bind = GardaTro.dialog(BindPhoneDialog.class);
        playPhone(bind, "13900000002");

        GardaTro.waitUntil(toast("手机绑定成功"));
        assertEquals("13900000002", user.mobile);
        assertEquals("13900000002", SdkConfig.userInfo.getMobile());
        assertFalse(bind.isShowing());
    }

    @Test
    public void unbindThePhone() throws Exception {
        GardaTro t = GardaTro.start();
        GardaTroServer.addUser("olga001", "secret5").mobile = "13900000003";
        t.login("olga001", "secret5");
        GardaTro.click(GardaTro.userCenter(), "tv_is_bind_phone");
        playPhone(GardaTro.dialog(BindPhoneDialog.class), "13900000003");

        GardaTro.waitUntil(toast("手机解绑成功"));
        assertEquals("", GardaTroServer.users.get("olga001").mobile);
        assertFalse(SdkConfig.userInfo.hasBindMobile());
    }

    @Test
    public void realNameCheck() throws Exception {
        GardaTro t = GardaTro.start();
        GardaTroServer.User user = t.accountLogin("paul001", "secret6");
        GardaTro.click(GardaTro.userCenter(), "tv_real_name_auth");
        RealNameAuthDialog auth = GardaTro.dialog(RealNameAuthDialog.class);
        GardaTro.type(auth, "et_real_name", "张三");
        GardaTro.type(auth, "et_name_id", "11010119900307123");
        GardaTro.click(auth, "btn_auth_bind");
        GardaTro.waitUntil(toast("请输入正确格式身份证号"));

        GardaTro.type(auth, "et_name_id", "110101199003071234");
        GardaTro.click(auth, "btn_auth_bind");
        GardaTro.waitUntil(toast("提交成功"));
        assertEquals("1", SdkConfig.userInfo.getIdentify());
        assertEquals("110101199003071234", user.cardNum);
    }

    @Test
    public void changePasswordThenLogout() throws Exception {
        GardaTro t = GardaTro.start();
        GardaTroServer.User user = t.accountLogin("rita001", "secret7");
        GardaTro.click(GardaTro.userCenter(), "ll_update_pwd");
        UpdatePasswordDialog update = GardaTro.dialog(UpdatePasswordDialog.class);
        GardaTro.type(update, "et_old_pwd", "secret7");
        // too short for the server's password limit: its message, nothing sent
        GardaTro.type(update, "et_new_pwd", "123");
        GardaTro.type(update, "et_new_pwd_re", "123");
        GardaTro.click(update, "btn_update");
        GardaTro.waitUntil(toast("密码长度6到20位"));
        assertEquals(md5("secret7"), user.password);

        GardaTro.type(update, "et_new_pwd", "newpass7");
        GardaTro.type(update, "et_new_pwd_re", "newpass7");
        GardaTro.click(update, "btn_update");

        t.waitFor("3");
        assertEquals(md5("newpass7"), user.password);
    }

    @Test
    public void aTrialAccountCannotChangeItsPassword() throws Exception {
        GardaTro t = GardaTro.start();
        t.guestLogin();
        GardaTro.click(GardaTro.userCenter(), "ll_update_pwd");
        GardaTro.waitUntil(toast("请先绑定账号"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdatePasswordDialog);
    }

    /** Sends the SMS code to the phone, reads it there and submits it. */
    static String playPhone(BindPhoneDialog dialog, String phone) throws Exception {
        GardaTro.type(dialog, "et_phone", phone);
        GardaTro.click(dialog, "tv_send_code");
        GardaTro.waitUntil(sms(phone));
        String code = GardaTroServer.smsCodes.get(phone);
        GardaTro.type(dialog, "et_code", code);
        GardaTro.click(dialog, "btn_next");
        return code;
    }
}
