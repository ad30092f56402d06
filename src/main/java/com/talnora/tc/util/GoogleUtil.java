package com.talnora.tc.util;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Google 登录: 取得 Google 账号 id; init 传入当前的 TW UI 界面
 */
public class GoogleUtil {
    private static Activity sActivity;

    public interface Callback {
        void onSuccess(GoogleUser googleUser);

        void onFail(String message);
    }

    public static class GoogleUser {
        private final String googleId;

        GoogleUser(String googleId) {
            this.googleId = googleId;
        }

        public String getGoogleId() {
            return googleId;
        }
    }

    public static void init(Activity activity) {
        sActivity = activity;
    }

    public static void login(final Callback callback) {
        if (sActivity == null) {
            callback.onFail("google login without activity");
            return;
        }
        GoogleSignIn.getClient(sActivity, GoogleSignInOptions.DEFAULT_SIGN_IN).silentSignIn()
                .addOnCompleteListener(new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            callback.onSuccess(new GoogleUser(task.getResult().getId()));
                        } else {
                            callback.onFail(task.getException().getMessage());
                        }
                    }
                });
    }
}
