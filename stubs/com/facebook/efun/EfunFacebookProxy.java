// Stand-in for Efun's Facebook SDK wrapper (com.facebook.efun.EfunFacebookProxy): tracking sends nothing; photo share hands the pictures to the Facebook app.
package com.facebook.efun;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class EfunFacebookProxy {

    public static void activateApp(Activity activity) {
    }

    public static void deactivateApp(Activity activity) {
    }

    public static void trackingEvent(Activity activity, String eventName, Bundle parameters) {
    }

    public static void trackingEvent(Activity activity, String eventName, double valueToSum, Bundle parameters) {
    }

    /** the share's result, as the Facebook SDK's share callback reports it */
    public interface EfunFbShareCallback {
        void onSuccess();

        void onError(String message);
    }

    /** native photo share: the pictures (PNG files) go to the Facebook app, which must be installed */
    public static void shareLocalPhotos(Activity activity, Bitmap[] photos, EfunFbShareCallback callback) {
        if (photos == null || photos.length == 0) {
            callback.onError("no photo to share");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/png").setPackage("com.facebook.katana");
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            callback.onError("Facebook app is not installed");
            return;
        }
        ArrayList<Uri> files = new ArrayList<Uri>();
        try {
            for (int i = 0; i < photos.length; i++) {
                if (photos[i] == null) {
                    callback.onError("photo " + i + " could not be read");
                    return;
                }
                File file = new File(activity.getCacheDir(), "fb_share_" + i + ".png");
                FileOutputStream out = new FileOutputStream(file);
                photos[i].compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                files.add(Uri.fromFile(file));
            }
        } catch (Exception e) {
            callback.onError(e.getMessage());
            return;
        }
        activity.startActivity(intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files));
        callback.onSuccess();
    }
}
