package cn.sybeno.trackingcode.android;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 读取 Google Play 服务的广告 ID (不能在主线程调用)
 */
class AdvertisingIdClient {

	static final class AdInfo {
		private final String id;

		AdInfo(String id) {
			this.id = id;
		}

		String getId() {
			return id;
		}
	}

	static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
		final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<IBinder>(1);
		ServiceConnection connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				binders.offer(service);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		};
		Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
		intent.setPackage("com.google.android.gms");
		if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
			throw new IllegalStateException("Google Play services not available");
		}
		try {
			IBinder binder = binders.poll(10, TimeUnit.SECONDS);
			if (binder == null) {
				throw new IllegalStateException("Google Play services not connected");
			}
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
				binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
				reply.readException();
				return new AdInfo(reply.readString());
			} finally {
				reply.recycle();
				data.recycle();
			}
		} finally {
			context.unbindService(connection);
		}
	}
}
