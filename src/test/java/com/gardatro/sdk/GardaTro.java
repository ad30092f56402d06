package com.gardatro.sdk;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.gardatro.sdk.dialog.AccountLoginDialog;
import com.gardatro.sdk.dialog.FastLoginDialog;
import com.gardatro.sdk.dialog.LoginDialog;
import com.gardatro.sdk.interfaces.IGardaTroCallBack;
import com.gardatro.sdk.model.GardaTroGameSetting;
import com.gardatro.sdk.model.SdkConfig;
import com.gardatro.sdk.util.CommonUtils;
import com.gardatro.sdk.util.ResourceUtils;
import com.gardatro.sdk.view.activity.GardaTroMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.GardaTroServer;
import standin.StandInServer;

/** Test helper: the game Activity with the SDK initialised against the stand-in server, and the dialogs' views. */
public class GardaTro implements IGardaTroCallBack {
    static final String GAME = "10086";
    static final String KEY = "gardatro-test-key";

    final List<String> calls = new ArrayList<String>();
    final List<Object> contents = new ArrayList<Object>();
    Activity activity;

    static GardaTro start() {
        StandInServer server = StandInServer.get().useAsHttpProxy();
        GardaTroServer.install(server);
        GardaTroServer.addGame(GAME, KEY);
        reset();
        GardaTro t = new GardaTro();
        t.activity = Robolectric.buildActivity(Activity.class).setup().get();
        GardaTroGameSetting setting = new GardaTroGameSetting();
        setting.setGameId(GAME);
        setting.setSignKey(KEY);
        setting.setOrientation(2);
        GardaTroGameSDK.getInstance().init(t.activity, setting, t);
        return t;
    }

    /** Logs in with a registered account through the login dialog. */
    GardaTroServer.User accountLogin(String name, String password) throws Exception {
        GardaTroServer.User user = GardaTroServer.addUser(name, password);
        login(name, password);
        return user;
    }

    void login(String name, String password) throws Exception {
        CommonUtils.saveAccount(activity, name, password);
        GardaTroGameSDK.getInstance().login(activity);
        click(dialog(LoginDialog.class), "btn_into_game");
        waitFor("2");
    }

    /** Logs in as a guest: login dialog, one-key play, its tip, "play as guest". */
    void guestLogin() throws Exception {
        GardaTroGameSDK.getInstance().login(activity);
        click(dialog(LoginDialog.class), "tv_fast_game");
        click(dialog(AccountLoginDialog.class), "iv_tip");
        click(dialog(FastLoginDialog.class), "btn_fast_game");
        waitFor("2");
    }

    /** The user center, as the floating button opens it. */
    static GardaTroMainActivity userCenter() {
        GardaTroMainActivity center = Robolectric.buildActivity(GardaTroMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return center;
    }

    static void click(Activity activity, String name) {
        activity.findViewById(id(name)).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The SDK's static state outlives a test: no user, no float. */
    public static void reset() {
        SdkConfig.userInfo.logout();
        SdkConfig.floatServiceStarted = false;
    }

    @Override
    public void callBack(int code, Object content) {
        calls.add(String.valueOf(code));
        contents.add(content);
    }

    String last() {
        return calls.isEmpty() ? null : calls.get(calls.size() - 1);
    }

    /** Runs the main looper until the condition holds (server replies come on other threads). */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    void waitFor(final String code) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return code.equals(last());
            }
        });
    }

    /** Waits until the newest dialog shown is of this type. */
    public static <T extends Dialog> T dialog(final Class<T> type) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return type.isInstance(d) && d.isShowing();
            }
        });
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** The newest dialog of this type shown so far, showing or not. */
    static <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i))) {
                return type.cast(dialogs.get(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    public static int id(String name) {
        return ResourceUtils.getIdId(org.robolectric.RuntimeEnvironment.getApplication(), name);
    }

    static View view(Dialog d, String name) {
        return d.findViewById(id(name));
    }

    public static void type(Dialog d, String name, String text) {
        ((TextView) view(d, name)).setText(text);
    }

    static String text(Dialog d, String name) {
        return ((TextView) view(d, name)).getText().toString();
    }

    public static void click(Dialog d, String name) {
        view(d, name).performClick();
        ShadowLooper.idleMainLooper();
    }
}
