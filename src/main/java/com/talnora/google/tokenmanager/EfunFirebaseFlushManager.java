package com.talnora.google.tokenmanager;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.db.EfunDatabase;

/**
 * Firebase 推送 token: 本机已有 token 时交给登记的使用方
 */
public class EfunFirebaseFlushManager {

    private static final String KEY_TOKEN = "efun_firebase_token";
    private static EfunFirebaseFlushManager instance;

    public static synchronized EfunFirebaseFlushManager getInstance() {
        if (instance == null) {
            instance = new EfunFirebaseFlushManager();
        }
        return instance;
    }

    public void addFirebaseTokenCallback(Context context, String key, EfunFireTokenCallback callback) {
        String token = EfunDatabase.getSimpleString(context, EfunDatabase.EFUN_FILE, KEY_TOKEN);
        if (!TextUtils.isEmpty(token)) {
            callback.tokenResult(context, token);
        }
    }
}
