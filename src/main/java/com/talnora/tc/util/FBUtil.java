package com.talnora.tc.util;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Collections;

/**
 * Facebook 授权: 取得 Facebook 用户 id
 */
public class FBUtil {

    public interface Callback {
        void onSuccess(FacebookUser facebookUser);

        void onFail(String message);
    }

    public static class FacebookUser {
        private final String fbId;

        FacebookUser(String fbId) {
            this.fbId = fbId;
        }

        public String getFbId() {
            return fbId;
        }
    }

    public static void bind(Activity activity, final Callback callback) {
        LoginManager.getInstance().registerCallback(CallbackManager.Factory.create(), new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                callback.onSuccess(new FacebookUser(loginResult.getAccessToken().getUserId()));
            }

            @Override
            public void onCancel() {
                callback.onFail("facebook login cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                callback.onFail(error.getMessage());
            }
        });
        LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("public_profile"));
    }
}
