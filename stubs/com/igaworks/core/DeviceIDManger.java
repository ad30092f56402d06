// Stand-in for IGAWorks' common library: the device id manager (the ad id comes from Google Play services, absent here).
package com.igaworks.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Without Play services the device's ad id is one random UUID, kept in the app's preferences; it is
 * answered on a worker thread through the listener, as the Play services call answers.
 */
public class DeviceIDManger {
    private static DeviceIDManger instance;

    public static synchronized DeviceIDManger getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceIDManger();
        }
        return instance;
    }

    /** @return null: the answer arrives through the listener */
    public AdvertisingIdClient.AdInfo getAndroidADID(final Context context, final AdvertisingIdClient.ADIDCallbackListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences pref = context.getSharedPreferences("igaworks_device_id", Context.MODE_PRIVATE);
                String id = pref.getString("ad_id", null);
                if (id == null) {
                    id = UUID.randomUUID().toString();
                    pref.edit().putString("ad_id", id).commit();
                }
                listener.onResult(new AdvertisingIdClient.AdInfo(id, false));
            }
        }).start();
        return null;
    }
}
