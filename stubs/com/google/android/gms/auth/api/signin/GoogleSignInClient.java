// Stand-in for Google sign-in's GoogleSignInClient: no Google account on the device; the account id is derived from the app and the device, or sign-in fails when a test says so.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.provider.Settings;

import com.google.android.gms.tasks.Task;

import java.math.BigInteger;
import java.security.MessageDigest;

public class GoogleSignInClient {
    /** set by a test: the user cancels the next sign-ins (status 12501) */
    public static volatile boolean userCancels;

    private final Activity activity;

    GoogleSignInClient(Activity activity) {
        this.activity = activity;
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        if (userCancels) {
            return new Task<GoogleSignInAccount>(null, new Exception("12501: sign in cancelled"));
        }
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((activity.getPackageName() + "/google/" + device).getBytes("UTF-8"));
            return new Task<GoogleSignInAccount>(new GoogleSignInAccount("1" + new BigInteger(1, digest).toString().substring(0, 20)), null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
