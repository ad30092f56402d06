package com.pelnotec.twldj;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The program's start in its host: Robolectric launches AppActivity (created, started, resumed)
 * and prints what the Lua bridge received. Run: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        ShadowLooper.idleMainLooper();
        System.out.println("AppActivity started: " + controller.get().getLocalClassName());
        System.out.println("Lua received:");
        for (String call : Cocos2dxLuaJavaBridge.calls) {
            System.out.println("  " + call);
        }
    }
}
