package com.talnora.googlepay;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 补发订单期间运行的服务: 让应用在补发 (验证、消耗) 完成前保持服务优先级; 补发结束时由储值实现停止
 */
public class EfunGooglePayService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
