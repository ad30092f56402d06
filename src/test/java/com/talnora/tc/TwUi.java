package com.talnora.tc;

import static com.bririrex.game.SGStart.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.pelnotec.twldj.AppActivity;
import com.talnora.interfaces.feature.login.IEfunLogin;
import com.talnora.interfaces.feature.login.LoginConfig;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.tc.modules.base.PageContainerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.EfunServer;
import standin.EfunTwServer;
import standin.StandInServer;
import tw.com.gamer.android.sdk.BahamutLogin;

/**
 * The HT market's start for the TW UI tests: the stand-in servers (a test may change them before start()), the game's
 * Activity, and the login implementation that LoginConfig names for HT, created as EfunLoginFactory creates it
 * (the shipped market stays KR).
 */
class TwUi {
    /** what the game's OnEfunLoginListener received */
    static final List<LoginParameters> logins = Collections.synchronizedList(new ArrayList<LoginParameters>());
    static AppActivity game;
    static IEfunLogin ht;

    static void servers() {
        EfunServer.install(StandInServer.get().useAsHttpProxy());
        EfunTwServer.twSwitches();
        LoginManager.userCancels = false;
        GoogleSignInClient.userCancels = false;
        BahamutLogin.userCancels = false;
        logins.clear();
    }

    /** the game's start with the HT login: EfunLogin.onCreate hands the Activity to the implementation */
    static void start() throws Exception {
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
        ht = (IEfunLogin) Class.forName(LoginConfig.getLoginClassName("HT")).newInstance();
        ht.onCreate(game, null);
        // the dynamic domains and the unified switches have answered
        waitFor(() -> prefs("Efun_twui.db").contains("activation_status") && prefs("Efun_twui.db").contains("protocol_url"));
    }

    /** the game's login call: the TW UI's page container comes up */
    static PageContainerActivity login() throws Exception {
        ht.login(game, new EfunLoginEntity(loginParameters -> logins.add(loginParameters)));
        return open(game);
    }

    /** the Activity that the given one started last */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static View view(Activity activity, String idName) {
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    static void type(Activity activity, String idName, String text) {
        ((EditText) view(activity, idName)).setText(text);
    }

    static android.content.SharedPreferences prefs(String file) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static long requests(String path) {
        return StandInServer.get().requests.stream().filter(r -> r.path.equals(path)).count();
    }
}
