package com.game.logic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.game.PluginAdapter;
import com.game.PluginManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * 从相册选择图片, 结果通过 PluginManager.OnPluginEvent 发给 Lua
 */
public class ImagePickerPlugin extends PluginAdapter {

    private static final String TAG = "ImagePickerPlugin";
    public static final int REQUEST_PICK_IMAGE = 0x1201;
    public static final String EVENT_NAME = "ImagePicker";

    public void pickImage() {
        final Activity activity = GetActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
            }
        });
    }

    @Override
    public void OnActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_IMAGE) {
            return;
        }
        HashMap<String, String> dict = new HashMap<String, String>();
        dict.put("event", EVENT_NAME);
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            try {
                dict.put("path", copyToCache(data.getData()));
                dict.put("result", "success");
            } catch (Exception e) {
                Log.e(TAG, "copy picked image failed", e);
                dict.put("result", "fail");
            }
        } else {
            dict.put("result", "cancel");
        }
        PluginManager.OnPluginEvent(dict);
    }

    private String copyToCache(Uri uri) throws Exception {
        File file = new File(GetActivity().getCacheDir(), "picked_image");
        InputStream in = GetActivity().getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file.getAbsolutePath();
    }
}
