package com.game;

import static org.junit.Assert.assertEquals;

import com.pelnotec.twldj.AppActivity;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {

    @Test
    public void eventsBeforeScriptHandlerAreCachedThenFlushedAsJson() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        PluginManager.SetScriptHandler("");
        Cocos2dxLuaJavaBridge.calls.clear();

        HashMap<String, String> first = new HashMap<String, String>();
        first.put("event", "first");
        HashMap<String, String> second = new HashMap<String, String>();
        second.put("event", "second");
        PluginManager.OnPluginEvent(first);
        PluginManager.OnPluginEvent(second);
        ShadowLooper.idleMainLooper();
        assertEquals(0, Cocos2dxLuaJavaBridge.calls.size());

        PluginManager.SetScriptHandler("luaHandler");
        ShadowLooper.idleMainLooper();
        assertEquals(2, Cocos2dxLuaJavaBridge.calls.size());
        String prefix = "global luaHandler: ";
        assertEquals("first", new JSONObject(Cocos2dxLuaJavaBridge.calls.get(0).substring(prefix.length())).getString("event"));
        assertEquals("second", new JSONObject(Cocos2dxLuaJavaBridge.calls.get(1).substring(prefix.length())).getString("event"));
    }

    @Test
    public void idHelperResolvesAppResourcesByName() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        int layout = IDHelper.getLayout(activity, "ly_dialog_recommend_layout");
        assertEquals("layout", activity.getResources().getResourceTypeName(layout));
        assertEquals("progressBar", activity.getResources().getResourceEntryName(IDHelper.getID(activity, "progressBar")));
        assertEquals("退出游戏", activity.getString(IDHelper.getString(activity, "exit_title")));
        assertEquals(4, IDHelper.getStyleableIntArray(activity, "CropImageView").length);
        assertEquals(2, IDHelper.getStyleableFiledId(activity, "CropImageView", "showHandles"));
    }
}
