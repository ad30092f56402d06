/*
 * Records a pid received from the server in a local file. On an OK reply with a non-empty pid, it
 * picks a storage root and makes a "bririrex" folder there. It reads the lines of a cache file
 * named by an md5 hash, then appends the md5 of the pid joined with a channel name if that hash is
 * not already listed. Any exception in the file work is printed and ignored.
 */
package com.bririrex.game;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.game.model.SGVar;
import com.bririrex.sdk.net.SGResponseJson;
import com.bririrex.sdk.utils.SGUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class PidCacheDelegate extends SGHttpRequestDelegate {

	final SGFrameCore frameCore;

	PidCacheDelegate(SGFrameCore framecore) {
		frameCore = framecore;
	}

	@Override
	public final void onComplete(SGResponseJson responseJson) {
		SGFrameDataJson dataJson = new SGFrameDataJson().init
				(responseJson.bodyString(), true);
		if (dataJson.isOK()) {
			String pid = dataJson.getString("pid");
			if (!TextUtils.isEmpty(pid)) {
				try {
					String storageState = Environment.getExternalStorageState();
					String filesPath, path;
					// The root is the public external directory when media is mounted and write
					// permission is granted, the app's external files directory when it is mounted
					// without that permission, and otherwise the app cache directory.
					if (storageState.equals(Environment.MEDIA_MOUNTED)) {
						int permission_result = ActivityCompat.checkSelfPermission(SGCore.instance().getmContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
						if (permission_result == PackageManager.PERMISSION_GRANTED) {
							//存储卡
							filesPath = Environment.getExternalStorageDirectory().toString();
						} else {
							//存储卡
							filesPath = SGCore.instance().getmContext().getExternalFilesDir(null).toString();
						}
					} else {
						//内存
						filesPath = SGCore.instance().getmContext().getCacheDir().toString();
					}
					path = filesPath + "/bririrex";
					File file = new File(path);
					if (!file.exists()) {
						file.mkdirs();
					}
					BufferedReader sbuf;
					BufferedWriter obuf;
					List<String> numLine = new ArrayList<String>();
					// each pid/channel pair is stored once, hashed, one per line
					File cacheFile = new File(file, SGUtils.md5("cid") + ".txt");
					if (cacheFile.exists()) {
						FileReader dfc = new FileReader(cacheFile);
						sbuf = new BufferedReader(dfc);
						String line;
						while (true) {
							line = sbuf.readLine();
							// Reading stops at the first empty line or at end of file, so lines
							// after a blank one are left out of the duplicate check.
							if (TextUtils.isEmpty(line)) {
								break;
							}
							numLine.add(line);
						}
						sbuf.close();
						dfc.close();
					} else {
						cacheFile.createNewFile();
					}
					// The suffix is SGVar.partner when the channel is "mengbao", and otherwise the
					// channel lower-cased with the English locale; for example, pid 42 on channel
					// ABC gives "42_abc" before hashing.
					String toCache = pid + "_" + ("mengbao".equals(SGVar.channel) ? SGVar.partner : SGVar.channel.toLowerCase(Locale.ENGLISH));
					toCache = SGUtils.md5(toCache);
					if (!numLine.contains(toCache)) {
						FileWriter fc = new FileWriter(cacheFile, true);
						obuf = new BufferedWriter(fc);
						obuf.write(toCache);
						obuf.newLine();
						obuf.close();
						fc.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
