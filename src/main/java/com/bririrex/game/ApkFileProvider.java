package com.bririrex.game;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 把下载目录中的安装包以 content:// 地址交给系统安装器 (Android 7 起不能再用 file:// 地址)
 */
public class ApkFileProvider extends ContentProvider {

	static Uri getUri(Context ctx, File file) {
		return new Uri.Builder().scheme("content").authority(ctx.getPackageName() + ".bririrex.apk")
				.appendPath(file.getName()).build();
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// 只交出下载目录中的文件
		String name = new File(uri.getLastPathSegment()).getName();
		File file = new File(SGGameProxyCommon.getDownloadDir(getContext()), name);
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		return "application/vnd.android.package-archive";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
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
