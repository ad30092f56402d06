package com.bririrex.game;

import static com.bririrex.game.SGStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import com.appsflyer.AppsFlyerLib;
import com.game.platform.PlatformGardatro;
import com.pelnotec.twldj.AppActivity;
import com.talnora.interfaces.feature.share.util.EfunKakaoShare;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.EfunSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.EfunServer;

/** Channel m: the game's role events end in the tracking fan-out, its Facebook / Instagram share in the apps' share intents. */
@RunWith(RobolectricTestRunner.class)
public class MTrackShareTest {

    @After
    public void reset() {
        MStart.reset();
    }

    /** Lua's role login, then its level-up: the game's "upgradeRole_N" reaches the Efun server and the attribution SDKs. */
    @Test
    public void aLevelUpIsUploadedAndTracked() throws Exception {
        MStart.start();
        MStart.login(5);
        String uid = MWrapper.efunUserId;
        PlatformGardatro.submitLoginInfo("loginSuccess", "r1", "Hero", "s1", "Server 1", "11", 0);
        AppsFlyerLib.getInstance().events.clear();
        PlatformGardatro.submitLoginInfo("levelUp", "r1", "Hero", "s1", "Server 1", "12", 0);
        // EfunTrack names the event "upgradeRole"; the server upload and the Efun ads upload (bit 64) both get it
        waitFor(() -> EfunServer.events.contains("event_logEvent upgradeRole " + uid)
                && EfunServer.events.contains("ads_uploadEvent upgradeRole " + uid));
        // AppsFlyer (bit 8, dev key configured) too
        assertEquals(1, AppsFlyerLib.getInstance().events.stream().filter("upgradeRole"::equals).count());
    }

    @Test
    public void facebookShareHandsThePictureToTheFacebookAppOrFails() throws Exception {
        AppActivity activity = MStart.start();
        String picture = picture(activity);
        PlatformGardatro.facebookShare(7, "title", "facebook", picture);
        waitFor(() -> MStart.lua("function 7: ") != null);
        assertEquals("fail", MStart.lua("function 7: "));

        install(activity, "com.facebook.katana", new IntentFilter(Intent.ACTION_SEND_MULTIPLE, "image/png"));
        PlatformGardatro.facebookShare(8, "title", "facebook", picture);
        waitFor(() -> MStart.lua("function 8: ") != null);
        assertEquals("success", MStart.lua("function 8: "));
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook.katana", sent.getPackage());
        ArrayList<Uri> files = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(files.get(0).getPath()).length() > 0);
    }

    /** the game's "line" share is the Instagram share */
    @Test
    public void instagramShareSendsThePictureToInstagramOrFails() throws Exception {
        AppActivity activity = MStart.start();
        // an intent that no installed app takes fails, as on a device
        shadowOf(activity.getApplication()).checkActivities(true);
        String picture = picture(activity);
        PlatformGardatro.facebookShare(7, "title", "line", picture);
        waitFor(() -> MStart.lua("function 7: ") != null);
        assertEquals("fail", MStart.lua("function 7: "));
        assertNull(shadowOf(activity).getNextStartedActivity());

        install(activity, "com.instagram.android", new IntentFilter(Intent.ACTION_SEND, "image/*"));
        PlatformGardatro.facebookShare(8, "title", "line", picture + ".missing");
        waitFor(() -> MStart.lua("function 8: ") != null);
        assertEquals("fail", MStart.lua("function 8: "));

        PlatformGardatro.facebookShare(9, "title", "line", picture);
        waitFor(() -> MStart.lua("function 9: ") != null);
        assertEquals("success", MStart.lua("function 9: "));
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.instagram.android", sent.getPackage());
        // Instagram reads the picture through the app's content:// address
        Uri image = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        try (Cursor file = activity.getContentResolver().query(image, null, null, null, null)) {
            file.moveToFirst();
            assertEquals(new File(picture).length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    /** KR's Kakao share: the KakaoLink template goes to KakaoTalk; without KakaoTalk the error comes back */
    @Test
    public void kakaoShareSendsTheTemplateToKakaoTalkOrReportsTheError() throws Exception {
        AppActivity activity = MStart.start();
        final List<String> results = new ArrayList<>();
        EfunShareCallback callback = new EfunShareCallback() {
            @Override
            public void onShareSuccess(Bundle bundle) {
                results.add("success");
            }

            @Override
            public void onShareFail(Bundle bundle) {
                results.add("fail " + bundle.getString("message"));
            }
        };
        EfunSDK.getInstance().efunShare(activity, EfunKakaoShare.getKakaoShareEntity("Caption", "Content", "3130", callback));
        assertEquals("fail KakaoTalk is not installed", results.get(0));

        IntentFilter kakaolink = new IntentFilter(Intent.ACTION_VIEW);
        kakaolink.addDataScheme("kakaolink");
        install(activity, "com.kakao.talk", kakaolink);
        EfunSDK.getInstance().efunShare(activity, EfunKakaoShare.getKakaoShareEntity("Caption", "Content", "3130", callback));
        assertEquals("success", results.get(1));
        Uri link = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("3130", link.getQueryParameter("template_id"));
        assertEquals("Caption", link.getQueryParameter("template_args[caption]"));
        assertEquals("Content", link.getQueryParameter("template_args[content]"));
    }

    private static String picture(Activity activity) throws Exception {
        File file = new File(activity.getCacheDir(), "screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static void install(Activity activity, String packageName, IntentFilter filter) throws Exception {
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        ComponentName share = new ComponentName(packageName, packageName + ".ShareActivity");
        packages.addActivityIfNotPresent(share);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(share, filter);
    }
}
