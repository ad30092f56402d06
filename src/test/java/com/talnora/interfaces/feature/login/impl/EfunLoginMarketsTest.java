package com.talnora.interfaces.feature.login.impl;

import static com.bririrex.game.SGStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.appsflyer.AppsFlyerLib;
import com.talnora.ads.appsflyer.AFSharedPreferencesUtil;
import com.talnora.interfaces.feature.login.IEfunLogin;
import com.talnora.interfaces.feature.login.LoginConfig;
import com.talnora.os.jp.entrance.login.EfunLoginPlatform;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.sdk.callback.EfunAccountSettingCallback;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.EfunPhoneServer;
import standin.EfunServer;
import standin.StandInServer;

/** GB and JP login, each from the implementation that LoginConfig names for its market. */
@RunWith(RobolectricTestRunner.class)
public class EfunLoginMarketsTest {

    private Activity activity;
    private final List<LoginParameters> logins = new ArrayList<>();
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        EfunServer.install(StandInServer.get().useAsHttpProxy());
        EfunPhoneServer.install(StandInServer.get());
        AppsFlyerLib.getInstance().events.clear();
        // the ads records' singleton keeps the preferences of the test before
        Field records = AFSharedPreferencesUtil.class.getDeclaredField("instance");
        records.setAccessible(true);
        records.set(null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void gbLoginRegistersOnceThenLogsInAndLogsOut() throws Exception {
        IEfunLogin gb = create("GB");
        gb.login(activity, new EfunLoginEntity(logins::add));
        waitFor(() -> logins.size() == 1);
        gb.login(activity, new EfunLoginEntity(logins::add));
        waitFor(() -> logins.size() == 2);
        assertEquals("1000", logins.get(0).getCode());
        assertEquals("1006", logins.get(1).getCode());
        assertEquals(logins.get(0).getUserId(), logins.get(1).getUserId());
        // the GBEventListener heard one registration (a device account) and one login
        assertEquals(1, AppsFlyerLib.getInstance().events.stream().filter("registration"::equals).count());

        gb.logout(activity, new EfunLogoutEntity(() -> calls.add("afterLogout")));
        assertEquals("afterLogout", calls.get(0));
    }

    @Test
    public void gbAccountSettingAndMemberCentreNeedTheRoleAndAnswerWhenTheScreenCloses() throws Exception {
        IEfunLogin gb = create("GB");
        Bitmap photo = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        EfunAccountSettingCallback settings = new EfunAccountSettingCallback() {
            @Override
            public void onCancel() {
                calls.add("cancel");
            }

            @Override
            public void onBind() {
            }

            @Override
            public void onLogin(LoginParameters loginParameters) {
            }

            @Override
            public void onSwitchServer() {
            }
        };
        gb.systemSetting(activity, new EfunSettingEntity(photo, "Server 1", "", "12", settings));
        gb.systemSetting(activity, new EfunSettingEntity(photo, "Server 1", "Hero", "12", new com.talnora.sdk.callback.EfunSystemSettingCallback() {
        }));
        assertTrue(calls.isEmpty());
        gb.systemSetting(activity, new EfunSettingEntity(photo, "Server 1", "Hero", "12", settings));
        gb.efunMemberCenter(activity, new EfunMemberCenterEntity("100001", "s1", "Server 1", "r1", "Hero", "12", "3", photo,
                (type, login) -> calls.add("memberCentre " + type)));
        assertEquals("[cancel, memberCentre 5]", calls.toString());
    }

    @Test
    public void gbBindPhoneOpensTheBindPageAndTheStateFollowsTheBinding() throws Exception {
        IEfunLogin gb = create("GB");
        gb.login(activity, new EfunLoginEntity(logins::add));
        waitFor(() -> logins.size() == 1);
        LoginParameters login = logins.get(0);
        // as EfunLogin keeps each login
        EfunLoginHelper.saveLoginReponse(activity, new JSONObject().put("code", login.getCode()).put("message", login.getMessage())
                .put("sign", login.getSign()).put("timestamp", login.getTimestamp()).put("userid", login.getUserId()).toString());
        EfunBindEntity check = new EfunBindEntity(EfunBindEntity.EfunBindingType.CHECK_PHONE_BINDING_STATE, "s1", "r1",
                (code, message) -> calls.add("state " + code));
        gb.bindPhone(activity, check);
        waitFor(() -> calls.size() == 1);

        gb.bindPhone(activity, new EfunBindEntity(EfunBindEntity.EfunBindingType.BIND_PHONE, "s1", "r1", null));
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        Uri page = tab.getData();
        assertEquals("/bindPhone.html", page.getPath());
        assertEquals(String.valueOf(login.getUserId()), page.getQueryParameter("uid"));
        // the player binds a phone on the page: its form posts to the platform
        String form = http(page.toString(), null);
        StringBuilder fields = new StringBuilder("phone=821012345678");
        Matcher hidden = Pattern.compile("name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(form);
        while (hidden.find()) {
            fields.append('&').append(hidden.group(1)).append('=').append(URLEncoder.encode(hidden.group(2), "UTF-8"));
        }
        assertEquals("1000", new JSONObject(http(page.buildUpon().path("user_bindPhone.shtml").clearQuery().build().toString(),
                fields.toString())).getString("code"));

        gb.bindPhone(activity, check);
        waitFor(() -> calls.size() == 2);
        assertEquals("[state 2, state 1]", calls.toString());
    }

    @Test
    public void jpLoginKeepsTheUidUntilLogout() throws Exception {
        IEfunLogin jp = create("JP");
        jp.login(activity, new EfunLoginEntity(logins::add));
        waitFor(() -> logins.size() == 1);
        assertEquals("1000", logins.get(0).getCode());
        assertEquals(String.valueOf(logins.get(0).getUserId()), EfunLoginPlatform.mUid);
        // the JPEventListener heard the registration
        assertEquals(1, AppsFlyerLib.getInstance().events.stream().filter("registration"::equals).count());

        jp.logout(activity, new EfunLogoutEntity(() -> calls.add("afterLogout")));
        assertEquals("", EfunLoginPlatform.mUid);
        assertEquals("afterLogout", calls.get(0));
    }

    /** the implementation that the market's factory names, created as the factory creates it */
    private static IEfunLogin create(String market) throws Exception {
        return (IEfunLogin) Class.forName(LoginConfig.getLoginClassName(market)).newInstance();
    }

    private static String http(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            return body.toString("UTF-8");
        }
    }
}
