package com.bririrex.game;

import static com.bririrex.game.SGStart.waitFor;

import com.bririrex.game.gardatro.GARDATROActivityStubImpl;
import com.bririrex.game.gardatro.GARDATROCharger;
import com.bririrex.game.gardatro.GARDATROExiter;
import com.bririrex.game.gardatro.GARDATROUserManagerImpl;
import com.game.platform.PlatformConfig;
import com.game.platform.PlatformGardatro;
import com.pelnotec.twldj.AppActivity;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

import java.util.List;

import standin.EfunServer;
import standin.SGServer;
import standin.StandInServer;

/**
 * The game's Efun (KR) build: PlatformConfig.productId "twldjkr" chooses assets/twldjkr.properties (channel=m);
 * AppActivity's start against the stand-in servers. reset() gives the next test the default build back.
 */
public class MStart {

    public static AppActivity start() throws Exception {
        PlatformConfig.productId = "twldjkr";
        // initWithConfig keeps the properties it read before when the APK has none of its own
        SGGameProxy.instance().mProperties = null;
        SGStart.servers();
        EfunServer.install(StandInServer.get().useAsHttpProxy());
        MWrapper.efunUserId = "";
        return SGStart.startAndInit();
    }

    public static void reset() {
        PlatformConfig.productId = "twldj";
        SGGameProxy proxy = SGGameProxy.instance();
        proxy.mProperties = null;
        proxy.setActivityStub(GARDATROActivityStubImpl.getInstance());
        proxy.setCharger(GARDATROCharger.getInstance());
        proxy.setUserManager(GARDATROUserManagerImpl.getInstance());
        proxy.setExiter(GARDATROExiter.getInstance());
    }

    /** Lua's login call; returns what Lua's function received */
    public static String login(final int luaFunc) throws Exception {
        PlatformGardatro.login(luaFunc);
        waitFor(() -> lua("function " + luaFunc + ": ") != null);
        return lua("function " + luaFunc + ": ");
    }

    /** the newest Lua call that starts with prefix, without the prefix */
    static String lua(String prefix) {
        List<String> calls = Cocos2dxLuaJavaBridge.calls;
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).startsWith(prefix)) {
                return calls.get(i).substring(prefix.length());
            }
        }
        return null;
    }
}
