// Stand-in for the Bahamut (gamer.com.tw) login SDK: no Bahamut app; the Bahamut user id is derived from the app and the device, or the user cancels when a test says so.
package tw.com.gamer.android.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.security.MessageDigest;

public class BahamutLogin {
    /** set by a test: the user cancels the next logins */
    public static volatile boolean userCancels;

    public interface LoginListener {
        void onSuccess(String userId);

        void onCancel();
    }

    public static void login(final Activity activity, final LoginListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (userCancels) {
                    listener.onCancel();
                    return;
                }
                String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                try {
                    byte[] digest = MessageDigest.getInstance("MD5").digest((activity.getPackageName() + "/baha/" + device).getBytes("UTF-8"));
                    StringBuilder id = new StringBuilder("baha");
                    for (int i = 0; i < 6; i++) {
                        id.append((char) ('a' + (digest[i] & 0xff) % 26));
                    }
                    listener.onSuccess(id.toString());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
