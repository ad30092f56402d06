/*
 * Runnable that fetches an image into a "bririrex" folder under the download directory, or reuses
 * the file if it is already there. It decodes the file and posts an ImageDisplayTask with the
 * progress bar, image view and bitmap to the activity's UI thread. Any exception is printed and no
 * display task is posted.
 */
package com.bririrex.game;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

final class ImageDownloadTask implements Runnable {
    final SGGameProxyCommon proxy;
    private final Activity activity;
    private final String url;
    private final ProgressBar progressBar;
    private final ImageView imageView;

    ImageDownloadTask(SGGameProxyCommon proxy,
                      Activity activity,
                      String url,
                      ProgressBar progressBar,
                      ImageView imageView) {
        this.proxy = proxy;
        this.activity = activity;
        this.url = url;
        this.progressBar = progressBar;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        String baseDir = SGGameProxyCommon.getDownloadDir(activity);
        File sdcardDir = new File(baseDir + "/bririrex");
        if (!sdcardDir.exists()) {
            sdcardDir.mkdirs();
        }
        String filename = url.substring(url.lastIndexOf("/") + 1);
        filename = TextUtils.isEmpty(filename) ? "49ba59abbe56e057.png" :
                filename;
        File f = new File(sdcardDir, filename);
        try {
            if (!f.exists()) {
                // Bytes go to a ".tmp" file that is renamed only after the full copy, so a failed
                // download never leaves a file under the final name for the exists check to reuse.
                File tmp = new File(sdcardDir, filename + ".tmp");
                OutputStream fos = new FileOutputStream(tmp);
                URL remoteUrl = new URL(url);
                InputStream is = remoteUrl.openStream();
                byte[] buffer = new byte[1024];
                int length = 0;
                while ((length = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, length);
                }
                fos.close();
                is.close();
                tmp.renameTo(f);
            }
            // decodeFile yields null for an unreadable image, and that null is passed on as is.
            Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
            activity.runOnUiThread(new ImageDisplayTask(this, progressBar, imageView, bitmap));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
