package com.igaworks.adpopcorn.activity;

import static com.bririrex.game.SGStart.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.igaworks.adpopcorn.cores.AdPopcornSettings;
import com.igaworks.adpopcorn.cores.common.StringResources;
import com.igaworks.adpopcorn.cores.model.ItemState;
import com.igaworks.adpopcorn.cores.network.NetworkClient;
import com.igaworks.interfaces.IgawRewardItem;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import javax.net.ssl.HttpsURLConnection;

import standin.AdPopcornServer;
import standin.HttpsProxy;
import standin.StandInServer;

/** The offerwall's rules: signed reward calls, a reward given once, the inquiry's checks, the reward video's answers. */
@RunWith(RobolectricTestRunner.class)
public class OfferwallRulesTest {
    private final List<IgawRewardItem> handedOn = new ArrayList<IgawRewardItem>();
    private StringResources strings;

    @Before
    public void servers() throws Exception {
        StandInServer.get().useAsHttpProxy();
        HttpsURLConnection.setDefaultSSLSocketFactory(HttpsProxy.use(StandInServer.get()).clientSocketFactory());
        HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> true);
        AdPopcornServer.install(StandInServer.get());
        strings = StringResources.getInstance(RuntimeEnvironment.getApplication());
        ApOfferWallActivity.setOnRewardListener(item -> {
            handedOn.add(item);
            item.didGiveRewardItem();
        });
    }

    /** the offerwall for user u1, its campaign list loaded */
    private ApOfferWallActivity open(String hashKey) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApOfferWallActivity.class)
                .putExtra(ApOfferWallActivity.EXTRA_MEDIA_KEY, AdPopcornServer.MEDIA_KEY)
                .putExtra(ApOfferWallActivity.EXTRA_HASH_KEY, hashKey)
                .putExtra(ApOfferWallActivity.EXTRA_USN, "u1");
        ApOfferWallActivity wall = Robolectric.buildActivity(ApOfferWallActivity.class, intent).setup().get();
        waitFor(() -> find(wall.getWindow().getDecorView(), ListView.class).getAdapter() != null);
        return wall;
    }

    private static int requests(String path) {
        return (int) StandInServer.get().requests.stream().filter(r -> r.path.endsWith(path)).count();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        List<T> all = new ArrayList<T>();
        collect(root, type, all);
        return all.isEmpty() ? null : all.get(0);
    }

    private static <T extends View> void collect(View root, Class<T> type, List<T> into) {
        if (type.isInstance(root)) {
            into.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), type, into);
            }
        }
    }

    private static TextView text(View root, String text) {
        List<TextView> all = new ArrayList<TextView>();
        collect(root, TextView.class, all);
        for (TextView view : all) {
            if (text.equals(String.valueOf(view.getText()))) {
                return view;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    private static void pendingReward(String rtid) throws Exception {
        AdPopcornServer.rewards.put(rtid, new JSONObject().put("CampaignKey", "c-video").put("CampaignTitle", "Watch the trailer")
                .put("ItemName", "gold").put("Quantity", 50).put("RTID", rtid).put("RewardKey", "rk-" + rtid).put("usn", "u1"));
    }

    @Test
    public void pendingRewardsNeedTheHashKeySignatureAndAreHandedOnOnce() throws Exception {
        pendingReward("rt-1");
        pendingReward("rt-2");
        int pending = requests("/GetPendingClientReward");
        int completions = requests("/CompletePendingClientReward");
        open("wrong-hash-key");
        waitFor(() -> requests("/GetPendingClientReward") == pending + 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(handedOn.isEmpty());
        assertEquals(completions, requests("/CompletePendingClientReward"));

        // the completions fail: each reward is tried once and stays pending on the server
        for (String host : new String[]{"api.adpopcorn.com", "staging.adpopcorn.com"}) {
            StandInServer.get().route(host, "/ap/v3/sdk/media/mediaservice.svc/CompletePendingClientReward", r -> {
                throw new IllegalStateException("down");
            });
        }
        int tried = completions;
        open(AdPopcornServer.HASH_KEY);
        waitFor(() -> requests("/CompletePendingClientReward") == tried + 2);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(tried + 2, requests("/CompletePendingClientReward"));
        assertTrue(handedOn.isEmpty());
        assertTrue(AdPopcornServer.completed.isEmpty());

        // the server answers again and still lists both
        AdPopcornServer.install(StandInServer.get());
        pendingReward("rt-1");
        pendingReward("rt-2");
        open(AdPopcornServer.HASH_KEY);
        waitFor(() -> handedOn.size() == 2);
        assertEquals("rt-1", handedOn.get(0).getRTID());
        assertEquals("rt-2", handedOn.get(1).getRTID());
        assertEquals(50, handedOn.get(0).getRewardQuantity());
        assertEquals(AdPopcornServer.rewards.keySet(), AdPopcornServer.completed);
        assertTrue(AdPopcornSettings.getInstance(RuntimeEnvironment.getApplication()).isRewardGiven("rt-1"));
        assertTrue(AdPopcornSettings.getInstance(RuntimeEnvironment.getApplication()).isRewardGiven("rt-2"));

        // the server lists them again: a reward marked given is neither completed nor handed on twice
        AdPopcornServer.completed.clear();
        completions = requests("/CompletePendingClientReward");
        open(AdPopcornServer.HASH_KEY);
        waitFor(() -> requests("/GetPendingClientReward") == pending + 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, handedOn.size());
        assertEquals(completions, requests("/CompletePendingClientReward"));
    }

    @Test
    public void inquiryRefusesAnEmptyMessageAndAnInvalidEmailThenPostsOrMails() throws Exception {
        ApOfferWallActivity wall = open(AdPopcornServer.HASH_KEY);
        text(wall.getWindow().getDecorView(), strings.inquiryTitle).performClick();
        Dialog inquiry = ShadowDialog.getLatestDialog();
        List<EditText> fields = new ArrayList<EditText>();
        collect(inquiry.getWindow().getDecorView(), EditText.class, fields);
        TextView send = text(inquiry.getWindow().getDecorView(), strings.sendButtonText);

        send.performClick();
        assertEquals(strings.emptyMessageWarning, ShadowToast.getTextOfLatestToast());
        fields.get(0).setText("no reward & no gold");
        fields.get(1).setText("me@mail");
        send.performClick();
        assertEquals(strings.invalidEmailWarning, ShadowToast.getTextOfLatestToast());
        assertTrue(AdPopcornServer.inquiries.isEmpty());

        fields.get(1).setText(" me@mail.example ");
        send.performClick();
        waitFor(() -> strings.sendSuccessMessage.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(AdPopcornServer.MEDIA_KEY + "|no reward and no gold|me@mail.example|true", AdPopcornServer.inquiries.get(0));
        assertFalse(inquiry.isShowing());

        // the media that takes inquiries by mail: the mail app gets them
        AdPopcornServer.inquiryMode = 1;
        ApOfferWallActivity mailWall = open(AdPopcornServer.HASH_KEY);
        text(mailWall.getWindow().getDecorView(), strings.inquiryTitle).performClick();
        Dialog mail = ShadowDialog.getLatestDialog();
        fields.clear();
        collect(mail.getWindow().getDecorView(), EditText.class, fields);
        fields.get(0).setText("where is my gold");
        fields.get(1).setText("me@mail.example");
        text(mail.getWindow().getDecorView(), strings.sendButtonText).performClick();
        Intent intent = shadowOf(mailWall).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:help@adpopcorn.example", intent.getDataString());
        assertEquals("[" + strings.inquiryTitle + "] where is my gold", intent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(1, AdPopcornServer.inquiries.size());
    }

    /** takes part in the video campaign and plays the video to its end */
    private Dialog watchVideo(ApOfferWallActivity wall) throws Exception {
        ShadowDialog.reset();
        ListView list = find(wall.getWindow().getDecorView(), ListView.class);
        list.getAdapter().getView(1, null, list).findViewWithTag(1).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(find(dialog.getWindow().getDecorView(), VideoView.class)).getOnCompletionListener().onCompletion(null);
        return dialog;
    }

    @Test
    public void rewardVideoIsRewardedOnceThenAnsweredAlreadyParticipatedAndABadSignatureIsShown() throws Exception {
        ApOfferWallActivity wall = open(AdPopcornServer.HASH_KEY);
        watchVideo(wall);
        waitFor(() -> "You received 50 gold.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, AdPopcornServer.rewards.size());

        watchVideo(wall);
        waitFor(() -> strings.alreadyParticipatedMessage.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, AdPopcornServer.rewards.size());

        // a campaign secret that the client does not sign with: the server's message is shown, no reward
        AdPopcornServer.videoRewarded.clear();
        ShadowDialog.reset();
        ListView list = find(wall.getWindow().getDecorView(), ListView.class);
        list.getAdapter().getView(1, null, list).findViewWithTag(1).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AdPopcornServer.campaigns.get(1).put("Secret", "changed");
        Dialog video = ShadowDialog.getLatestDialog();
        shadowOf(find(video.getWindow().getDecorView(), VideoView.class)).getOnCompletionListener().onCompletion(null);
        waitFor(() -> ShadowDialog.getLatestDialog() != video);
        text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "invalid signature");
        assertEquals(1, AdPopcornServer.rewards.size());
    }

    @Test
    public void aResultComesUnderItsOwnRequestTypeAndAReadTimeoutIsReportedAsSuch() throws Exception {
        StandInServer.get().route("net.adpopcorn.example", "/badge", r -> "{}");
        CountDownLatch answered = new CountDownLatch(1);
        StandInServer.get().route("net.adpopcorn.example", "/slow", r -> {
            Thread.sleep(4500);
            answered.countDown();
            return "{}";
        });
        Map<Integer, ItemState> answers = new ConcurrentHashMap<Integer, ItemState>();
        NetworkClient client = new NetworkClient(RuntimeEnvironment.getApplication());
        client.startRequest(24, "http://net.adpopcorn.example/badge", "", answers::put);
        waitFor(() -> !answers.isEmpty());
        assertEquals("{}", answers.get(24).getResponse());

        client.startRequest(0, "http://net.adpopcorn.example/slow", "", answers::put);
        waitFor(() -> answers.containsKey(0));
        assertTrue(answers.get(0).isTimedOut());
        answered.await();
    }
}
