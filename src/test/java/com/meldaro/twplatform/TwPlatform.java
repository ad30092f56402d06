package com.meldaro.twplatform;

import static com.bririrex.game.SGStart.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;

import com.meldaro.twplatform.entrance.PlatformManager;
import com.meldaro.twplatform.floating.FloatingManager;
import com.meldaro.twplatform.manager.ConfigManager;
import com.meldaro.twplatform.manager.OnlineTimeCounter;
import com.pelnotec.twldj.AppActivity;
import com.talnora.interfaces.feature.login.IEfunLogin;
import com.talnora.interfaces.feature.login.LoginConfig;
import com.talnora.interfaces.feature.platform.EfunPlatformFactroy;
import com.talnora.interfaces.feature.platform.IEfunPlatform;
import com.talnora.interfaces.feature.platform.PlatformConfig;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.tc.entrance.EfunTwuiEntrance;
import com.talnora.tc.modules.base.PageContainerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import standin.EfunServer;
import standin.StandInServer;

/**
 * The HT market's start for the TW platform tests: the stand-in servers, the game's Activity, a user signed in through
 * the HT login (the implementation LoginConfig names for HT) and the platform implementation PlatformConfig names for
 * TW, each created as its factory creates it (the shipped market stays KR).
 */
class TwPlatform {
    static AppActivity game;
    static IEfunPlatform platform;
    static IEfunLogin ht;
    static String uid;

    /** a new process: the platform's singletons and caches start empty */
    static void servers() throws Exception {
        EfunServer.install(StandInServer.get().useAsHttpProxy());
        StandInServer.get().requests.clear();
        newConfig();
        clear(PlatformManager.class, "manager");
        clear(FloatingManager.class, "instance");
        clear(OnlineTimeCounter.class, "sUid");
        Field counting = OnlineTimeCounter.class.getDeclaredField("sCounting");
        counting.setAccessible(true);
        counting.set(null, false);
    }

    /** the menu config and area codes are read again (ConfigManager keeps them for the process) */
    static void newConfig() throws Exception {
        clear(ConfigManager.class, "switchConfig", "areaCodes");
        prefs("twplatform").edit().clear().commit();
    }

    /** lets the answers already under way arrive */
    static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            idle();
            Thread.sleep(30);
        }
    }

    private static void clear(Class<?> type, String... names) throws Exception {
        for (String name : names) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** the game starts and a device (guest) signs in on the TW UI's login page */
    static void signIn() throws Exception {
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
        ht = (IEfunLogin) Class.forName(LoginConfig.getLoginClassName("HT")).newInstance();
        ht.onCreate(game, null);
        waitFor(() -> prefs("Efun_twui.db").contains("protocol_url"));
        List<Object> logins = new ArrayList<>();
        ht.login(game, new EfunLoginEntity(logins::add));
        PageContainerActivity page = open(game);
        view(page, "home_login_types").findViewWithTag("mac").performClick();
        waitFor(() -> !logins.isEmpty());
        uid = EfunTwuiEntrance.getAccount(game);
        platform = (IEfunPlatform) Class.forName(PlatformConfig.getPlatformClassName(EfunPlatformFactroy.PlatformType.TW)).newInstance();
    }

    /** the signed-in guest binds an Efun account in the TW UI's member centre */
    static void bind() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ht.efunMemberCenter(game, new EfunMemberCenterEntity(uid, "s1", "r1", "Hero", "12", "0", null));
        PageContainerActivity bind = open(game);
        ((EditText) view(bind, "third_account")).setText("Player" + uid);
        ((EditText) view(bind, "third_password")).setText("secret7");
        view(bind, "third_confirm").performClick();
        waitFor(bind::isFinishing);
    }

    /** the game's role login shows the platform (EfunPlatformEntity as the channel m builds it); waits for the float and the menu config */
    static void showPlatform(String roleId) throws Exception {
        platform.showPlatform(game, new EfunPlatformEntity(uid, "s1", roleId, "Hero", "12", "1"));
        waitFor(() -> floatingView() != null && ConfigManager.getMenuInfoList(game) != null
                && !ConfigManager.getAreaCodes(game).isEmpty());
    }

    /** the float shown on the game's screen, or null */
    static View floatingView() {
        View icon = game.findViewById(android.R.id.content).findViewWithTag("floating_icon");
        return icon == null ? null : (View) icon.getParent();
    }

    /** clicks a float menu button */
    static void floatButton(String type) {
        View floating = floatingView();
        floating.findViewWithTag("floating_icon").performClick();
        floating.findViewWithTag(type).performClick();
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

    static View view(Activity activity, String idName) {
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    /** the text of a TextView, or of the TextViews under a layout */
    static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    static android.content.SharedPreferences prefs(String file) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** the requests that reached the stand-in server on this path */
    static List<StandInServer.Request> requests(String path) {
        return StandInServer.get().requests.stream().filter(r -> r.path.equals(path)).collect(Collectors.toList());
    }
}
