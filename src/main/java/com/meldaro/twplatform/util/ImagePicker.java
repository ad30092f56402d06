package com.meldaro.twplatform.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 客服截图: 从相册选一张图片, 以文件名和 Base64 内容回调; 结果经 PlatformActivity.onActivityResult 传入
 */
public class ImagePicker {
    public static final int REQUEST_CS_PICK = 0x7101;
    private static final String LOG_TAG = "ImagePicker";

    private static ImagePicker instance;

    private Activity mActivity;
    private Callback mCallback;

    public interface Callback {
        void onSuccess(String name, String data);
    }

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    /** 承载选图的界面 */
    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void csPick(Callback callback) {
        if (mActivity == null) {
            LogUtil.e(LOG_TAG, "csPick: no activity");
            return;
        }
        mCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        mActivity.startActivityForResult(intent, REQUEST_CS_PICK);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CS_PICK) {
            return;
        }
        Callback callback = mCallback;
        mCallback = null;
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null || callback == null) {
            return;
        }
        Uri uri = data.getData();
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            callback.onSuccess(nameOf(activity, uri), Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "read " + uri + ": " + e);
        }
    }

    private static String nameOf(Activity activity, Uri uri) {
        String name = null;
        Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            if (index >= 0 && cursor.moveToFirst()) {
                name = cursor.getString(index);
            }
            cursor.close();
        }
        return name != null ? name : uri.getLastPathSegment();
    }
}
