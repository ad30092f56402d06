package com.bririrex.game;

import static com.bririrex.game.SGStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.garrilio.aidl.ReportBean;
import com.garrilio.service.EasonTestService;
import com.garrilio.util.ConnectionUtil;
import com.pelnotec.twldj.AppActivity;
import com.talnora.interfaces.feature.login.EfunLoginFactory;
import com.talnora.interfaces.feature.login.LoginConfig;
import com.talnora.interfaces.feature.login.impl.EfunLoginKR;
import com.talnora.interfaces.feature.web.EfunWebPageFactory;
import com.talnora.interfaces.feature.web.impl.EfunWebPageKr;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import standin.EfunServer;
import standin.StandInServer;

/** The rules the channel m jobs rest on: login codes, the Eason report, the factories, the switch, the dynamic domains. */
@RunWith(RobolectricTestRunner.class)
public class MChannelRulesTest {

    private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void reset() throws Exception {
        MStart.reset();
        // the Eason binding is static and remembers the test mode
        for (String name : new String[]{"mConnection", "mContext", "testMode"}) {
            Field field = ConnectionUtil.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("testMode") ? (Object) 0 : null);
        }
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    @Test
    public void onlyCodes1000And1006LogIn() throws Exception {
        AppActivity activity = MStart.start();
        assertTrue(MStart.login(5).startsWith("success|"));
        String uid = MWrapper.efunUserId;
        assertEquals("1000", EfunLoginHelper.paresLoginResult(EfunLoginHelper.fetchLoginReponse(activity)).getCode());

        assertTrue(MStart.login(6).startsWith("success|"));
        assertEquals("1006", EfunLoginHelper.paresLoginResult(EfunLoginHelper.fetchLoginReponse(activity)).getCode());
        assertEquals(uid, MWrapper.efunUserId);

        // no answer from the login servers: the KR login ends with 1101, and Lua is told the login failed
        EfunServer.down.add("login-" + EfunServer.GAME + ".efun.example");
        EfunServer.down.add("login-" + EfunServer.GAME + "-spare.efun.example");
        com.game.platform.PlatformGardatro.login(7);
        waitFor(() -> "1101".equals(EfunLoginHelper.paresLoginResult(EfunLoginHelper.fetchLoginReponse(activity)).getCode()));
        ShadowLooper.idleMainLooper();
        assertEquals("fail", MStart.lua("function 7: "));
        assertEquals(uid, MWrapper.efunUserId);
    }

    @Test
    public void easonGetsTheInterfaceReportOnlyInTestMode() throws Exception {
        EasonTestService eason = bindEason(true);
        MStart.start();
        MStart.login(5);
        ReportBean login = eason.reports.stream().filter(r -> "login".equals(r.getKey())).findFirst().get();
        assertEquals("pass", login.getResult());
        assertTrue(eason.data.stream().anyMatch(d -> d.contains("\"config\"") && d.contains("sha1")));
        reset();

        EasonTestService quiet = bindEason(false);
        MStart.start();
        MStart.login(5);
        assertTrue(quiet.reports.isEmpty());
    }

    @Test
    public void theFactoriesChooseTheImplementationByMarketCode() throws Exception {
        AppActivity activity = MStart.start();
        assertTrue(EfunLoginFactory.getInstance().create(activity) instanceof EfunLoginKR);
        assertEquals("com.talnora.interfaces.feature.login.impl.EfunLoginGB", LoginConfig.getLoginClassName("GB"));
        assertEquals("com.talnora.interfaces.feature.login.impl.EfunLoginTW", LoginConfig.getLoginClassName("HT"));
        try {
            LoginConfig.getLoginClassName("");
            fail("a market code must be configured");
        } catch (RuntimeException expected) {
        }
        assertTrue(EfunWebPageFactory.getInstance().create(activity, null) instanceof EfunWebPageKr);
    }

    @Test
    public void theSwitchIsParsedByName() throws Exception {
        AppActivity activity = MStart.start();
        SwitchParameters application = fetchSwitch(activity, "application,login");
        assertEquals("1000", application.getCode());
        JSONObject rawdata = new JSONObject(application.getSwitchApplicationBean().getRawdata());
        assertEquals("http://www.efun.example/" + EfunServer.GAME + "?lang=ko", rawdata.getJSONObject("officialWebsite").getString("url"));
        assertNull(application.getSwitchByKey("login"));

        EfunServer.down.add("game.efun.example");
        EfunServer.down.add("game-spare.efun.example");
        SwitchParameters none = fetchSwitch(activity, "application");
        assertNull(none.getCode());
        assertNull(none.getSwitchApplicationBean());
    }

    @Test
    public void theDynamicDomainsFallBackToTheConfiguredDomainsOrTheSpareService() throws Exception {
        MStart.start();
        StandInServer.get().requests.clear();
        EfunServer.down.add("dynamic.efun.example");
        EfunServer.down.add("dynamic-spare.efun.example");
        assertTrue(MStart.login(5).startsWith("success|"));
        assertTrue(asked("login.efun.example", "/user_deviceLogin.shtml"));

        EfunServer.down.remove("dynamic-spare.efun.example");
        assertTrue(MStart.login(6).startsWith("success|"));
        assertTrue(asked("dynamic-spare.efun.example", "/dynamic_domainList.shtml"));
        assertTrue(asked("login-" + EfunServer.GAME + ".efun.example", "/user_deviceLogin.shtml"));

        // the stored dynamic domains have a spare too
        EfunServer.down.add("login-" + EfunServer.GAME + ".efun.example");
        assertTrue(MStart.login(7).startsWith("success|"));
        assertTrue(asked("login-" + EfunServer.GAME + "-spare.efun.example", "/user_deviceLogin.shtml"));
    }

    private static boolean asked(String host, String path) {
        return StandInServer.get().requests.stream().anyMatch(r -> r.host.equals(host) && r.path.equals(path));
    }

    private static SwitchParameters fetchSwitch(AppActivity activity, String names) throws Exception {
        final AtomicReference<SwitchParameters> result = new AtomicReference<>();
        EfunSwitchHelper.switchInitByTypeNames(activity, names, new OnEfunSwitchCallBack() {
            @Override
            public void switchCallBack(SwitchParameters switchParameters) {
                result.set(switchParameters);
            }
        });
        waitFor(() -> result.get() != null);
        return result.get();
    }

    /** The Eason QA app installed, its test service answering the bind */
    private static EasonTestService bindEason(boolean testMode) {
        EasonTestService eason = new EasonTestService();
        eason.testMode = testMode;
        Intent intent = new Intent("com.garrilio.service.EasonTestService").setPackage("com.garrilio");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.garrilio";
        info.serviceInfo.name = "com.garrilio.service.EasonTestService";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.garrilio", "com.garrilio.service.EasonTestService"), eason);
        return eason;
    }
}
