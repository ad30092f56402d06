package com.talnora.interfaces.feature.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;

import com.talnora.interfaces.common.EfunDataCenter;
import com.talnora.krui.inter.EfunManager;
import com.talnora.os.global.cs.entrance.EfunGlobalCsManager;
import com.talnora.os.global.faq.entrance.EfunGlobalFaqManager;
import com.talnora.os.jp.entrance.login.EfunJpUiEntrance;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunFaqEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Customer service by market: KR's UI module, GB's customer-service and FAQ modules, JP's UI; only with integrate_platform "Y". */
@RunWith(RobolectricTestRunner.class)
public class EfunPlatformTest {

    private final EfunCustomerServiceEntity role =
            new EfunCustomerServiceEntity("100001", "s1", "Server 1", "r1", "Hero", "12", "3", "remark");

    @Before
    public void setUp() {
        EfunManager.customerRequests.clear();
        EfunGlobalCsManager.requests.clear();
        EfunGlobalFaqManager.requests.clear();
        EfunJpUiEntrance.csRequests.clear();
    }

    @Test
    public void krCustomerServiceOpensTheKrUi() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EfunPlatform platform = new EfunPlatform();
        platform.init(activity);
        platform.customerService(activity, role);
        assertEquals(Arrays.asList(Arrays.asList("r1", "Hero", "s1", "3")), EfunManager.customerRequests);
    }

    @Test
    public void withoutIntegratePlatformThereIsNoPlatform() {
        Activity activity = Robolectric.buildActivity(NoPlatformBuild.class).setup().get();
        EfunPlatform platform = new EfunPlatform();
        platform.init(activity);
        platform.customerService(activity, role);
        platform.customerServiceFaq(activity, new EfunFaqEntity(null));
        assertTrue(EfunManager.customerRequests.isEmpty());
    }

    @Test
    public void gbCustomerServiceAndFaqGetTheAccountAndRole() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EfunDataCenter.getInstance().setRoleInfo("100002", "s2", "Server 2", "r2", "Mage", "30");
        IEfunPlatform gb = create(EfunPlatformFactroy.PlatformType.GB);
        gb.customerService(activity, role);
        Map<String, String> cs = EfunGlobalCsManager.requests.get(0);
        // nobody logged in through the SDK: the uid is the current role's
        assertEquals("100002", cs.get("uid"));
        assertEquals("twldj", cs.get("gameCode"));
        assertEquals("r1", cs.get("roleId"));
        assertEquals("s1", cs.get("serverId"));

        final boolean[] finished = {false};
        gb.customerServiceFaq(activity, new EfunFaqEntity(() -> finished[0] = true));
        HashMap<String, String> faq = EfunGlobalFaqManager.requests.get(0);
        assertEquals("r2", faq.get("roleId"));
        assertEquals("30", faq.get("roleLevel"));
        assertTrue(finished[0]);
    }

    @Test
    public void jpCustomerServiceOpensTheJpUi() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        create(EfunPlatformFactroy.PlatformType.JP).customerService(activity, role);
        Map<String, String> cs = EfunJpUiEntrance.csRequests.get(0);
        assertEquals("s1", cs.get("serverCode"));
        assertEquals("Hero", cs.get("roleName"));
    }

    /** the implementation that the market's factory names, created as the factory creates it */
    private static IEfunPlatform create(EfunPlatformFactroy.PlatformType market) throws Exception {
        return (IEfunPlatform) Class.forName(PlatformConfig.getPlatformClassName(market)).newInstance();
    }

    /** a game build whose integrate_platform is "N" */
    public static class NoPlatformBuild extends Activity {
        private Resources resources;

        @Override
        public Resources getResources() {
            if (resources == null) {
                final Resources shipped = super.getResources();
                final int integrate = shipped.getIdentifier("integrate_platform", "string", getPackageName());
                resources = new Resources(shipped.getAssets(), shipped.getDisplayMetrics(), shipped.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return id == integrate ? "N" : super.getString(id);
                    }
                };
            }
            return resources;
        }
    }
}
