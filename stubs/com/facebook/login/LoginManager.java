// Stand-in for the Facebook SDK's LoginManager: no Facebook app; the user id is derived from the app and the device, or the user cancels when a test says so.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Collection;

public class LoginManager {
    /** set by a test: the next logins are cancelled by the user */
    public static volatile boolean userCancels;

    private static final LoginManager INSTANCE = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(final Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> target = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                if (userCancels) {
                    target.onCancel();
                } else {
                    target.onSuccess(new LoginResult(new AccessToken(userId(activity))));
                }
            }
        });
    }

    /** app-scoped id: digits of md5(package + android id) */
    private static String userId(Activity activity) {
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((activity.getPackageName() + "/fb/" + device).getBytes("UTF-8"));
            return new BigInteger(1, digest).toString().substring(0, 15);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
