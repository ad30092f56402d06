package com.bririrex.game;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bririrex.game.model.SGVar;
import com.bririrex.sdk.net.SocketManager;
import com.bririrex.sdk.net.UpgradeRoleCtrl;
import com.game.platform.PlatformConfig;
import com.gardatro.sdk.GardaTro;
import com.pelnotec.twldj.AppActivity;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.concurrent.Callable;

import standin.GardaTroServer;
import standin.SGServer;
import standin.StandInServer;

/**
 * The program's start for the SG tests: the stand-in servers, a fresh SG proxy state (Robolectric keeps statics
 * between tests), AppActivity's start, and waiting while the main looper runs.
 */
public class SGStart {

    /** The stand-in servers with their default answers; a test may change them before start(). */
    public static void servers() {
        SGServer.install(StandInServer.get().useAsHttpProxy());
        // the GardaTro channel's server knows the game by its SG product id and key
        GardaTroServer.install(StandInServer.get());
        GardaTroServer.addGame(PlatformConfig.productId, PlatformConfig.signKey);
    }

    static AppActivity start() throws Exception {
        // what the app's onDestroy would have stopped
        SocketManager.getInstance().close();
        UpgradeRoleCtrl.getInstance().close();
        SGGameProxy proxy = SGGameProxy.instance();
        proxy.initialized = false;
        proxy.counter = 0;
        Field uid = SGGameProxyCommon.class.getDeclaredField("uid");
        uid.setAccessible(true);
        uid.set(proxy, "");
        SGVar.meUser.logout();
        SGVar.serverId = "";
        GardaTro.reset();
        Cocos2dxLuaJavaBridge.calls.clear();
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    static AppActivity startAndInit() throws Exception {
        AppActivity activity = start();
        waitFor(() -> SGGameProxy.instance().initialized);
        return activity;
    }

    /** Runs the main looper (its clock too) until the condition holds; background threads answer meanwhile. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Runs code that ends in System.exit; returns whether it tried to exit. */
    interface Code {
        void run() throws Exception;
    }

    static boolean exits(Code code) throws Exception {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        try {
            code.run();
            return false;
        } catch (Exception | Error t) {
            for (Throwable c = t; c != null; c = c.getCause()) {
                if (c instanceof SecurityException && String.valueOf(c.getMessage()).startsWith("System.exit")) {
                    return true;
                }
            }
            throw t;
        } finally {
            System.setSecurityManager(previous);
        }
    }
}
