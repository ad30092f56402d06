/*
 * Keeps a static, ordered list of plugin adapters, forwards each Activity lifecycle callback to
 * them, and delivers plugin events to a Lua global function. OnCreate must come first: it stores
 * the Activity, registers the built-in plugins and gives each its OnCreate call, and OnDestory
 * later empties the list. Events reach OnPluginEvent from any caller and are held in a cache until
 * SetScriptHandler supplies a non-empty handler name. Each delivered event is turned into a JSON
 * string and passed to Lua on the GL thread.
 */
package com.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;

import com.game.logic.ImagePickerPlugin;
import com.game.logic.ImagePickerProxy;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class PluginManager {

    private static final String TAG = "PluginManager";
    /**
     * When false, every Log.i call below is skipped; forwarding itself is unaffected.
     */
    private static boolean _DEBUG = false;

    /**
     * Null until OnCreate runs, so GetActivity returns null and RunOnUIThread cannot work before
     * then.
     */
    private static Activity g_Activity;
    private static GLSurfaceView g_GLSurfaceView;
    /**
     * Insertion order is the order in which every forwarded callback reaches the plugins.
     */
    private static ArrayList<PluginAdapter> g_Plugins = new ArrayList<PluginAdapter>();

    public static void SetGLSurfaceView(GLSurfaceView glSurfaceView) {
        if (_DEBUG) Log.i(TAG, "SetGLSurfaceView");
        g_GLSurfaceView = glSurfaceView;
    }

    /**
     * An empty name means no handler yet, so OnPluginEvent only caches messages.
     */
    private static String m_ScriptHandler = "";
    public static void SetScriptHandler(String scriptHandler) {
        if (_DEBUG) Log.i(TAG, "SetScriptHandler");
        m_ScriptHandler = scriptHandler;
        // A null argument queues nothing and only flushes whatever was cached before the handler
        // existed.
        OnPluginEvent(null);
    }

    // Messages are cached until a script handler is set, then flushed to it
    private static ArrayList<HashMap<String, String>> m_MsgCacheList = new ArrayList<HashMap<String, String>>();
    /**
     * For example, two events arriving before SetScriptHandler("onEvt") stay in the cache; setting
     * the handler sends both to onEvt in arrival order, and a third event then goes out at once.
     */
    public static void OnPluginEvent(HashMap<String, String> dict) {
        if (null != dict) {
            // The copy keeps later edits to the caller's map from changing the queued message.
            m_MsgCacheList.add(new HashMap<String, String>(dict));
        }
        if (!"".equals(m_ScriptHandler)) {
            for (HashMap<String, String> message : m_MsgCacheList) {
                CallScriptOnPluginEvent(m_ScriptHandler, message);
            }
            // Clearing only after the loop means each cached message is delivered once per flush.
            m_MsgCacheList.clear();
        }
    }
    private static void CallScriptOnPluginEvent(final String scriptHandler, HashMap<String, String> dict) {
        // The map is serialized on the calling thread, so {"type":"pick"} reaches Lua as the
        // string {"type":"pick"}.
        final String json = new JSONObject(dict).toString();
        RunOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(scriptHandler, json);
            }
        });
    }

    public static final Activity GetActivity() {
        return g_Activity;
    }

    public static void RunOnGLThread(final Runnable runnable) {
        // Uses the Cocos2d-x view singleton rather than the stored g_GLSurfaceView.
        Cocos2dxGLSurfaceView.getInstance().queueEvent(runnable);
    }

    public static void RunOnUIThread(final Runnable runnable) {
        g_Activity.runOnUiThread(runnable);
    }

    public static void LoadAllPlugins() {
        if (_DEBUG) Log.i(TAG, ":LoadAllPlugins");

        // The same instance is registered for lifecycle callbacks and handed to the proxy, so both
        // share one plugin's state.
        ImagePickerPlugin imagePickerPlugin = new ImagePickerPlugin();
        PluginManager.AddPlugin(imagePickerPlugin);
        ImagePickerProxy.Init(imagePickerPlugin);
    }

    /**
     * No duplicate check: adding an adapter twice makes it receive every callback twice.
     */
    public static void AddPlugin(PluginAdapter pluginAdapter) {
        if (_DEBUG) Log.i(TAG, ":AddPlugin");
        g_Plugins.add(pluginAdapter);
    }

    public static void OnCreate(Activity mainActivity) {
        try {
            if (_DEBUG) Log.i(TAG, ":OnCreate");
            g_Activity = mainActivity;
            // Plugins load here, so calling OnCreate again without OnDestory registers a second
            // image picker plugin.
            LoadAllPlugins();
            for (PluginAdapter pluginAdapter : g_Plugins) {
                pluginAdapter.OnCreate(mainActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void OnStart() {
        try {
            if (_DEBUG) Log.i(TAG, ":OnStart");
            for (PluginAdapter pluginAdapter : g_Plugins) {
                pluginAdapter.OnStart();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void OnResume() {
        try {
            if (_DEBUG) Log.i(TAG, ":OnResume");
            for (PluginAdapter pluginAdapter : g_Plugins) {
                pluginAdapter.OnResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void OnPause() {
        try {
            if (_DEBUG) Log.i(TAG, ":OnPause");
            for (PluginAdapter pluginAdapter : g_Plugins) {
                pluginAdapter.OnPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void OnStop() {
        try {
            if (_DEBUG) Log.i(TAG, ":OnStop");
            for (PluginAdapter pluginAdapter : g_Plugins) {
                pluginAdapter.OnStop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void OnRestart() {
        try {
            if (_DEBUG) Log.i(TAG, ":OnRestart");
            for (PluginAdapter pluginAdapter : g_Plugins) {
                pluginAdapter.OnRestart();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void OnDestory() {
        try {
            if (_DEBUG) Log.i(TAG, ":OnDestory");
            for (PluginAdapter pluginAdapter : g_Plugins) {
                pluginAdapter.OnDestory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when a plugin's OnDestory threw, leaving the list empty for a later OnCreate.
        g_Plugins.clear();
    }
    /**
     * Every plugin sees every result, so each must ignore request codes it did not issue.
     */
    public static void OnActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (_DEBUG) Log.i(TAG, ":OnActivityResult");
            for (PluginAdapter pluginAdapter : g_Plugins) {
                pluginAdapter.OnActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void OnNewIntent(Intent data) {
        try {
            if (_DEBUG) Log.i(TAG, ":OnNewIntent");
            for (PluginAdapter pluginAdapter : g_Plugins) {
                pluginAdapter.OnNewIntent(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void OnConfigurationChanged(Configuration newConfig) {
        try {
            if (_DEBUG) Log.i(TAG, ":OnConfigurationChanged");
            for (PluginAdapter pluginAdapter : g_Plugins) {
                pluginAdapter.OnConfigurationChanged(newConfig);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void OnBackPressed() {
        try {
            if (_DEBUG) Log.i(TAG, ":OnBackPressed");
            for (PluginAdapter pluginAdapter : g_Plugins) {
                pluginAdapter.OnBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void OnRestoreInstanceState(Bundle savedInstanceState) {
        try {
            if (_DEBUG) Log.i(TAG, ":OnRestoreInstanceState");
            for (PluginAdapter pluginAdapter : g_Plugins) {
                pluginAdapter.OnRestoreInstanceState(savedInstanceState);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void OnSaveInstanceState(Bundle outState) {
        try {
            if (_DEBUG) Log.i(TAG, ":OnSaveInstanceState");
            for (PluginAdapter pluginAdapter : g_Plugins) {
                pluginAdapter.OnSaveInstanceState(outState);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The permission arrays are passed unchanged to each plugin in registration order.
     */
    public static void OnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            if (_DEBUG) Log.i(TAG, ":OnRequestPermissionsResult");
            for (PluginAdapter pluginAdapter : g_Plugins) {
                pluginAdapter.OnRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
