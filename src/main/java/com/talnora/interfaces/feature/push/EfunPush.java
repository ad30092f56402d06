package com.talnora.interfaces.feature.push;

import android.content.Context;

import com.talnora.core.task.command.impl.EfunPostCmd;
import com.talnora.google.tokenmanager.EfunFireTokenCallback;
import com.talnora.google.tokenmanager.EfunFirebaseFlushManager;
import com.talnora.sdk.entrance.entity.EfunPushEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送: 登录后把用户与本机的 Firebase 推送 token 绑定
 */
public class EfunPush {

    public void onLogin(Context context, final EfunPushEntity entity) {
        EfunFirebaseFlushManager.getInstance().addFirebaseTokenCallback(context, "EfunPush", new EfunFireTokenCallback() {
            @Override
            public void flushToken(Context context, String token) {
                bind(context, entity, token);
            }

            @Override
            public void tokenResult(Context context, String token) {
                bind(context, entity, token);
            }
        });
    }

    private void bind(Context context, EfunPushEntity entity, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", entity.getUserId());
        params.put("store", entity.getStore());
        params.put("token", token);
        EfunPostCmd.postToGame(context, "push_bindUser.shtml", params);
    }
}
