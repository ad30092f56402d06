/*
 * Runs a service that shows the shared floating view. On creation it initializes the view with
 * this service as context and shows it. On destruction it hides the view and drops the reference.
 * Binding returns null, so the service is only started.
 */
package com.gardatro.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.gardatro.sdk.api.FloatView;

public class GardaTroFloatService extends Service {

    private FloatView floatManager;

    @Override
    public void onCreate() {
        super.onCreate();
        floatManager = FloatView.getInstance();
        floatManager.init(this).show();
    }

    @Override
    public void onDestroy() {
        if (floatManager != null) {
            floatManager.hide();
            floatManager = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
