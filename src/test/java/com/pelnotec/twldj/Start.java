package com.pelnotec.twldj;

import android.os.Looper;

import com.bririrex.game.model.SGVar;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import standin.SGServer;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start in its host: Robolectric launches AppActivity (created, started, resumed) against the
 * stand-in servers, waits for the SG init handshake and prints the init result and what the Lua bridge received.
 * Run: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        SGServer.install(StandInServer.get().useAsHttpProxy());
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        System.out.println("AppActivity started: " + controller.get().getLocalClassName());
        String init = "not finished";
        for (int i = 0; i < 100 && init.equals("not finished"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JNI_GameSdk")) {
                if (item.msg.equals("初始化成功")) {
                    init = "success";
                }
            }
            Thread.sleep(20);
        }
        System.out.println("SG init (channel " + SGVar.channel + ", product " + SGVar.productId + "): " + init);
        System.out.println("Lua received:");
        for (String call : Cocos2dxLuaJavaBridge.calls) {
            System.out.println("  " + call);
        }
    }
}
