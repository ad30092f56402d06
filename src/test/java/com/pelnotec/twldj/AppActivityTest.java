package com.pelnotec.twldj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.game.PluginManager;
import com.game.logic.ImagePickerPlugin;
import com.game.logic.ImagePickerProxy;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startReachesImagePickerAndPickedImageReachesLua() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        PluginManager.SetScriptHandler("onPluginEvent");
        Cocos2dxLuaJavaBridge.calls.clear();

        ImagePickerProxy.PickImage();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        assertEquals(ImagePickerPlugin.REQUEST_PICK_IMAGE, started.requestCode);

        File picked = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        ShadowLooper.idleMainLooper();

        // PluginManager keeps the plugins of earlier activities in this process: read the newest event
        String call = Cocos2dxLuaJavaBridge.calls.get(Cocos2dxLuaJavaBridge.calls.size() - 1);
        assertTrue(call, call.startsWith("global onPluginEvent: "));
        JSONObject event = new JSONObject(call.substring("global onPluginEvent: ".length()));
        assertEquals("success", event.getString("result"));
        assertEquals(3, Files.readAllBytes(new File(event.getString("path")).toPath()).length);
    }
}
