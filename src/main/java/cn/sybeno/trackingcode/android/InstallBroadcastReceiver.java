package cn.sybeno.trackingcode.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * SybeNoBroadcastReceiver: 记下 Google Play 的安装来源 (com.android.vending.INSTALL_REFERRER)
 */
public class InstallBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String referrer = intent.getStringExtra("referrer");
		Log.i("SybeNo", "SybeNoBroadcastReceiver referrer: " + referrer);
		if (referrer != null) {
			context.getSharedPreferences(RequstUtils.SP_NAME, Context.MODE_PRIVATE).edit()
					.putString(RequstUtils.KEY_REFERRER, referrer).apply();
		}
	}
}
