package com.bririrex.game.view;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.util.HashSet;
import java.util.Set;

/**
 * 推荐游戏的下载: 交给系统 DownloadManager, 下载完成后用 content:// 地址安装
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {
	private static DownloadCompleteReceiver instance;

	private final Set<Long> downloadIds = new HashSet<Long>();

	public static synchronized DownloadCompleteReceiver getInstance() {
		if (instance == null) {
			instance = new DownloadCompleteReceiver();
		}
		return instance;
	}

	public void downApk(Activity activity, String url) {
		DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		String fileName = url.substring(url.lastIndexOf("/") + 1);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setMimeType("application/vnd.android.package-archive");
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, fileName);
		synchronized (downloadIds) {
			downloadIds.add(dm.enqueue(request));
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
			return;
		}
		long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		synchronized (downloadIds) {
			if (!downloadIds.remove(id)) {
				return;
			}
		}
		DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		Uri uri = dm.getUriForDownloadedFile(id);
		if (uri == null) {
			return;
		}
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(uri, "application/vnd.android.package-archive");
		install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(install);
	}
}
