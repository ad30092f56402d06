package com.bririrex.game;

import static com.bririrex.game.SGStart.startAndInit;
import static com.bririrex.game.SGStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bririrex.sdk.utils.SGUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SGJobsTest {

    @Test
    public void initHandshakeGivesTheGameTheServer() throws Exception {
        startAndInit();
        waitFor(() -> ShadowLog.getLogsForTag("JNI_GameSdk").stream().anyMatch(l -> l.msg.equals("初始化成功")));
        assertEquals("twldj_gardatro", SGGameProxy.instance().gameCode);
        StandInServer.Request handshake = StandInServer.get().requests.stream()
                .filter(r -> r.path.equals("/api/platformKey")).reduce((a, b) -> b).get();
        assertTrue(handshake.param("data").contains(SGUtils.md5("gardatro")));
    }
}
