// Stand-in for the cocos2d-x Lua bridge (org.cocos2dx.lib): keeps each call, in order, for whoever plays Lua to read.
package org.cocos2dx.lib;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxLuaJavaBridge {
    public static final List<String> calls = new CopyOnWriteArrayList<String>();

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        calls.add("function " + luaFunctionId + ": " + value);
        return 0;
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        calls.add("release " + luaFunctionId);
        return 0;
    }

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        calls.add("global " + luaFunctionName + ": " + value);
        return 0;
    }
}
