/*
 * Receives connectivity-change broadcasts once SocketManager.registBroadcast registers it with a
 * Context.
 */
package com.bririrex.sdk.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {
	private boolean connected = true;

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
