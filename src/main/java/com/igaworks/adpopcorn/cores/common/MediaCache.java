package com.igaworks.adpopcorn.cores.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Campaign videos and images, downloaded on worker threads into the app's cache folder (java.io.tmpdir). */
public class MediaCache {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static File fileFor(String url) {
        File dir = new File(System.getProperty("java.io.tmpdir"), "adpopcorn_media");
        dir.mkdirs();
        return new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length());
    }

    /** @return the local copy's path, or null when the file is not (completely) cached */
    public static String getCachedPath(String url, boolean mustBeComplete) {
        if (url == null) {
            return null;
        }
        File file = fileFor(url);
        File partial = new File(file.getPath() + ".part");
        if (file.isFile() && (!mustBeComplete || !partial.exists())) {
            return file.getPath();
        }
        return null;
    }

    public static void cacheFile(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = fileFor(url);
                File partial = new File(file.getPath() + ".part");
                try {
                    download(url, partial);
                    partial.renameTo(file);
                } catch (Exception e) {
                    partial.delete();
                }
            }
        }).start();
    }

    /** loads the image, scaled to at most width x height, into view (unless the view shows another url by then) and callback */
    public static void loadImage(final String url, final ImageView view, final int width, final int height, final BitmapCallback callback) {
        if (url == null || url.length() == 0) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    File file = fileFor(url);
                    if (!file.isFile()) {
                        File temp = File.createTempFile("img", ".tmp", file.getParentFile());
                        try {
                            download(url, temp);
                            temp.renameTo(file);
                        } finally {
                            temp.delete();
                        }
                    }
                    bitmap = BitmapFactory.decodeFile(file.getPath());
                    if (bitmap != null && width > 0 && height > 0 && (bitmap.getWidth() > width || bitmap.getHeight() > height)) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                    }
                } catch (Exception e) {
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && view != null && (view.getTag() == null || url.equals(view.getTag()))) {
                            view.setImageBitmap(result);
                        }
                        if (callback != null) {
                            callback.onBitmapLoaded(result);
                        }
                    }
                });
            }
        }).start();
    }

    private static void download(String url, File to) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            conn.disconnect();
        }
    }
}
