package com.talnora.interfaces.feature.share.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

/**
 * 分享给其他应用的图片: 复制到缓存目录 efun_share 中, 以 content:// 地址交出 (Android 7 起不能再用 file:// 地址)
 */
public class EfunShareFileProvider extends ContentProvider {

    private static final String DIR = "efun_share";

    public static Uri share(Context context, File image) throws IOException {
        File dir = new File(context.getCacheDir(), DIR);
        dir.mkdirs();
        File copy = new File(dir, image.getName());
        InputStream in = new FileInputStream(image);
        OutputStream out = new FileOutputStream(copy);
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
        return new Uri.Builder().scheme("content").authority(context.getPackageName() + ".efun.share")
                .appendPath(copy.getName()).build();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** 只交出 efun_share 目录中的文件 */
    private File fileOf(Uri uri) {
        return new File(new File(getContext().getCacheDir(), DIR), new File(uri.getLastPathSegment()).getName());
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        String type = URLConnection.guessContentTypeFromName(uri.getLastPathSegment());
        return type == null ? "image/jpeg" : type;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = fileOf(uri);
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        cursor.addRow(new Object[]{file.getName(), file.length()});
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
