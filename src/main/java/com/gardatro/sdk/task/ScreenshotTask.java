/*
 * Captures a dialog's window as a PNG, then closes the dialog, and optionally every dialog, and
 * tells the user when the image reached the shared pictures folder. The decor view is taken in the
 * constructor; doInBackground draws it into a bitmap and writes it to Pictures/Screenshots when
 * storage write permission is granted, else to the app's external "images" folder, then asks the
 * media scanner to index it. The result is true only for the shared folder; onSaved acts on it on
 * the main thread.
 */
package com.gardatro.sdk.task;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.gardatro.sdk.api.DialogManager;
import com.gardatro.sdk.ui.ToastUtils;
import com.gardatro.sdk.dialog.BaseThemedDialog;

import java.io.File;
import java.io.FileOutputStream;

public class ScreenshotTask extends AsyncTask<Void, Void, Boolean> {
    private Context context;
    private BaseThemedDialog dialog;
    private View decorView;
    private boolean closeAll;

    public ScreenshotTask(Context context, BaseThemedDialog dialog) {
        // Defaults to closing all dialogs after saving.
        this(context, dialog, true);
    }

    public ScreenshotTask(Context context, BaseThemedDialog dialog, boolean closeAll) {
        this.context = context;
        this.dialog = dialog;
        this.closeAll = closeAll;
        // The dialog must already have a window.
        decorView = dialog.getWindow().getDecorView();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            // A view not yet laid out has zero size, which makes createBitmap throw; the catch
            // below then returns false.
            Bitmap bitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            decorView.draw(canvas);
            boolean saved = false;
            String filePath;
            if(ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                filePath = Environment.getExternalStorageDirectory().toString() + "/Pictures/Screenshots";
                File path = new File(filePath);
                if(!path.exists()) {
                    path.mkdirs();
                }
                // Set before writing, but a write failure still ends in the catch and returns
                // false.
                saved = true;
            } else {
                // The app's own external folder needs no storage permission, yet a file saved here
                // yields false and no toast.
                filePath = context.getExternalFilesDir("images").getAbsolutePath();
            }
            // A millisecond timestamp keeps names distinct, e.g. screen_<ms>.png.
            File file = new File(filePath + File.separator + "screen_" + System.currentTimeMillis() + ".png");
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            // The scan broadcast lets gallery apps see the new file.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
            return saved;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onSaved(result);
    }

    /**
     * The dialog is always removed from the manager, even when saving failed; only the toast
     * depends on the result.
     */
    protected void onSaved(Boolean saved) {
        DialogManager.getInstance().removeDialog(dialog);
        if(closeAll) {
            DialogManager.getInstance().closeAllDialogs();
        }
        if(saved) {
            ToastUtils.showToast(DialogManager.getInstance().getContext(), "账号密码已截图保存到相册");
        }
    }
}
