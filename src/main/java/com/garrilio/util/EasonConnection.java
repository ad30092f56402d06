/*
 * Binding callback for the remote service. On connect it wraps the binder in an IEasonService
 * proxy and then calls ConnectionUtil.init(). On disconnect it clears the proxy, so getmEason
 * returns null until the next connection.
 */
package com.garrilio.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.garrilio.aidl.IEasonService;

/**
 * 接口回调类
 */
public class EasonConnection implements ServiceConnection {

    private IEasonService mEason;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.i("Eason", "onServiceConnected");
        mEason = IEasonService.Stub.asInterface(service);
        ConnectionUtil.init();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mEason = null;
    }

    public IEasonService getmEason() {
        return mEason;
    }

}
