package com.igaworks.adpopcorn.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.igaworks.adpopcorn.activity.inquiry.InquiryDialog;
import com.igaworks.adpopcorn.activity.inquiry.VideoCampaignDialog;
import com.igaworks.adpopcorn.activity.listitem.RewardListAdapter;
import com.igaworks.adpopcorn.cores.AdPopcornSettings;
import com.igaworks.adpopcorn.cores.AdRequestBuilder;
import com.igaworks.adpopcorn.cores.AssetBitmapLoader;
import com.igaworks.adpopcorn.cores.PreferenceHelper;
import com.igaworks.adpopcorn.cores.common.DeviceMetrics;
import com.igaworks.adpopcorn.cores.common.Logger;
import com.igaworks.adpopcorn.cores.common.StringResources;
import com.igaworks.adpopcorn.cores.model.CampaignItem;
import com.igaworks.adpopcorn.cores.model.ItemState;
import com.igaworks.adpopcorn.cores.model.VideoCampaign;
import com.igaworks.adpopcorn.cores.network.NetworkClient;
import com.igaworks.adpopcorn.cores.reward.complete.CompleteRewardUrlBuilder;
import com.igaworks.adpopcorn.cores.reward.pending.PendingRewardRequest;
import com.igaworks.adpopcorn.cores.reward.pending.RewardItem;
import com.igaworks.adpopcorn.cores.session.RewardSession;
import com.igaworks.adpopcorn.interfaces.NetResponseListener;
import com.igaworks.interfaces.IgawRewardItem;
import com.igaworks.util.IgawBase64;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The offerwall screen: the media's campaign list (AdRequestBuilder query, NetworkClient, RewardListAdapter rows),
 * participation on a click (link campaigns open their page, video campaigns VideoCampaignDialog), the inquiry
 * (InquiryDialog) and the pending client rewards, completed one by one and handed on as RewardItem.
 */
public class ApOfferWallActivity extends Activity implements NetResponseListener {
    public static final String EXTRA_MEDIA_KEY = "adpopcorn_media_key";
    public static final String EXTRA_HASH_KEY = "adpopcorn_hash_key";
    public static final String EXTRA_USN = "adpopcorn_usn";

    static final int REQUEST_CAMPAIGN_LIST = 1;
    static final int REQUEST_PARTICIPATE = 3;
    static final int REQUEST_PENDING_REWARD = 20;
    static final int REQUEST_COMPLETE_REWARD = 21;

    private static final String logTag = "ApOfferWallActivity";

    /** receives each reward that the server completed; the game gives it and calls didGiveRewardItem() */
    public interface OnRewardListener {
        void onReward(IgawRewardItem item);
    }

    private static OnRewardListener rewardListener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkedList<JSONObject> pendingRewards = new LinkedList<JSONObject>();
    private String mediaKey;
    private String hashKey;
    private String usn;
    private StringResources strings;
    private AdRequestBuilder requestBuilder;
    private NetworkClient networkClient;
    private ListView listView;
    private List<CampaignItem> campaigns = new ArrayList<CampaignItem>();
    private int inquiryMode;
    private String inquiryEmail = "";
    private String participatingKey;

    public static void setOnRewardListener(OnRewardListener listener) {
        rewardListener = listener;
    }

    private String host() {
        return AdPopcornSettings.useStaging ? "https://staging.adpopcorn.com" : "https://api.adpopcorn.com";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mediaKey = getIntent().getStringExtra(EXTRA_MEDIA_KEY);
        hashKey = getIntent().getStringExtra(EXTRA_HASH_KEY);
        usn = getIntent().getStringExtra(EXTRA_USN);
        DeviceMetrics.init(this);
        strings = StringResources.getInstance(this);
        networkClient = new NetworkClient(this);
        requestBuilder = new AdRequestBuilder(this);
        requestBuilder.setAppKey(mediaKey);
        requestBuilder.setHashKey(hashKey);
        requestBuilder.setUsn(usn);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(this);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setBackgroundColor(Color.parseColor("#ff59c079"));
        ImageView back = new ImageView(this);
        back.setImageBitmap(AssetBitmapLoader.loadBitmap(this, "com/igaworks/adpopcorn/res/ic_back.png"));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        header.addView(back);
        TextView title = new TextView(this);
        title.setText("AdPOPcorn");
        title.setTextColor(Color.WHITE);
        header.addView(title, new LinearLayout.LayoutParams(0, -2, 1.0F));
        TextView inquiry = new TextView(this);
        inquiry.setText(strings.inquiryTitle);
        inquiry.setTextColor(Color.WHITE);
        inquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInquiry();
            }
        });
        header.addView(inquiry);
        root.addView(header);
        listView = new ListView(this);
        root.addView(listView, new LinearLayout.LayoutParams(-1, -1));
        setContentView(root);

        whenAdIdReady(new Runnable() {
            @Override
            public void run() {
                loadCampaigns();
                loadPendingRewards();
            }
        });
    }

    /** the queries carry the ad id, which AdRequestBuilder looks up on its own thread */
    private void whenAdIdReady(final Runnable task) {
        if (requestBuilder.isAdIdReady()) {
            task.run();
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    whenAdIdReady(task);
                }
            }, 100);
        }
    }

    private void loadCampaigns() {
        String lastKey = PreferenceHelper.getInstance().getLatestParticipateCKey(this);
        networkClient.startRequest(REQUEST_CAMPAIGN_LIST, host() + "/ap/v3/sdk/media/mediaservice.svc/GetCampaignList?q=",
                requestBuilder.buildPageQuery(this, 0, lastKey), this);
    }

    private void loadPendingRewards() {
        try {
            PendingRewardRequest request = new PendingRewardRequest();
            request.setCredentials(mediaKey, usn, hashKey, this);
            networkClient.startRequest(REQUEST_PENDING_REWARD, request.buildPendingRewardUrl(requestBuilder.getGoogleAdId()), "", this);
        } catch (Exception e) {
            Logger.log(this, logTag, "pending reward request: " + e, 6);
        }
    }

    private void participate(CampaignItem campaign) {
        participatingKey = campaign.getItemKey();
        String query = requestBuilder.buildQueryString(this, false) + "&campaign_key=" + participatingKey;
        networkClient.startRequest(REQUEST_PARTICIPATE, host() + "/ap/v3/sdk/media/mediaservice.svc/ParticipateCampaign?q=",
                IgawBase64.encodeString(query), this);
    }

    private void openInquiry() {
        new InquiryDialog(this, android.R.style.Theme_NoTitleBar, true, strings, DeviceMetrics.getWidthScale(),
                DeviceMetrics.getHeightScale(), inquiryMode, inquiryEmail, "etc", strings.inquiryTitle, mediaKey, false, true).show();
    }

    private final View.OnClickListener campaignClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CampaignItem campaign = campaigns.get((Integer) v.getTag());
            if (!campaign.isCompleted()) {
                participate(campaign);
            }
        }
    };

    @Override
    public void onNetResponseListener(int requestType, ItemState itemState) {
        String reply = itemState == null ? null : itemState.getResponse();
        if (itemState == null || itemState.isTimedOut() || reply == null || reply.length() == 0) {
            Logger.log(this, logTag, "request " + requestType + " failed", 6);
            if (requestType == REQUEST_COMPLETE_REWARD) {
                // that reward stays pending on the server for the next opening
                pendingRewards.poll();
                handler.post(completeNext);
            }
            return;
        }
        try {
            JSONObject json = new JSONObject(reply);
            if (requestType == REQUEST_CAMPAIGN_LIST) {
                showCampaigns(json);
            } else if (requestType == REQUEST_PARTICIPATE) {
                onParticipated(json);
            } else if (requestType == REQUEST_PENDING_REWARD) {
                JSONArray rewards = json.optJSONArray("RewardList");
                for (int i = 0; rewards != null && i < rewards.length(); i++) {
                    if (!AdPopcornSettings.getInstance(this).isRewardGiven(rewards.getJSONObject(i).getString("RTID"))) {
                        pendingRewards.add(rewards.getJSONObject(i));
                    }
                }
                completeNextReward();
            } else if (requestType == REQUEST_COMPLETE_REWARD) {
                JSONObject reward = pendingRewards.poll();
                if (reward != null && json.optBoolean("Result")) {
                    RewardItem item = new RewardItem(this, reward.getString("CampaignKey"), reward.optString("CampaignTitle"),
                            reward.optString("ItemName"), reward.getString("RTID"), RewardSession.pendingTimestamp, reward.optInt("Quantity"));
                    if (rewardListener != null) {
                        rewardListener.onReward(item);
                    }
                }
                handler.post(completeNext);
            }
        } catch (Exception e) {
            Logger.log(this, logTag, "reply of request " + requestType + ": " + e, 6);
        }
    }

    /** started once NetworkClient is done with the previous reply: it then removes the listener of that request type */
    private final Runnable completeNext = new Runnable() {
        @Override
        public void run() {
            completeNextReward();
        }
    };

    /** completes the first pending reward; its reply hands it on and completes the next */
    private void completeNextReward() {
        JSONObject reward = pendingRewards.peek();
        if (reward == null) {
            return;
        }
        try {
            CompleteRewardUrlBuilder builder = new CompleteRewardUrlBuilder();
            builder.setCredentials(mediaKey, hashKey, this);
            String url = builder.buildCompleteRewardUrl(usn, reward.getString("RTID"), RewardSession.pendingTimestamp,
                    reward.getString("RewardKey"), requestBuilder.getGoogleAdId());
            networkClient.startRequest(REQUEST_COMPLETE_REWARD, url, "", this);
        } catch (Exception e) {
            pendingRewards.poll();
            completeNextReward();
        }
    }

    private void showCampaigns(JSONObject json) throws Exception {
        inquiryMode = json.optInt("InquiryMode");
        inquiryEmail = json.optString("InquiryEmail");
        JSONArray list = json.getJSONArray("Campaigns");
        campaigns = new ArrayList<CampaignItem>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject c = list.getJSONObject(i);
            CampaignItem item = new CampaignItem();
            item.setItemKey(c.getString("CampaignKey"));
            item.setCampaignKey(c.getString("CampaignKey"));
            item.setCampaignTitle(c.optString("Title"));
            item.setDescriptionText(c.optString("Description"));
            item.setThumbUrl(c.optString("Icon"));
            item.setRewardQuantity(c.optInt("Quantity"));
            item.setItemName(c.optString("ItemName"));
            item.setRewardLabel(c.optString("RewardLabel"));
            item.setGptName(c.optString("ItemName"));
            item.setListType(c.optString("ListType"));
            item.setCampaignType(c.optInt("CampaignType"));
            item.setOfferImpressionId(c.optString("OfferImpressionId"));
            item.setParticipantCount(c.optInt("ParticipantCount"));
            item.setCompleted(c.optBoolean("Completed"));
            item.setExpired(c.optBoolean("Expired"));
            campaigns.add(item);
        }
        listView.setAdapter(new RewardListAdapter(this, 0, campaigns, strings, false, campaignClickListener));
    }

    private void onParticipated(JSONObject json) throws Exception {
        if (!json.optBoolean("Result")) {
            Toast.makeText(this, json.optString("ResultMsg"), Toast.LENGTH_LONG).show();
            return;
        }
        PreferenceHelper.getInstance().setLatestParticipateCKey(this, participatingKey);
        if ("video".equals(json.optString("Type"))) {
            VideoCampaign campaign = new VideoCampaign();
            campaign.setSignSecret(json.optString("SignSecret"));
            campaign.setAuthKey(json.optString("AuthKey"));
            campaign.setSubtitle(json.optString("Subtitle"));
            campaign.setIconUrl(json.optString("Icon"));
            campaign.setTitle(json.optString("Title"));
            campaign.setLandingUrl(json.optString("LandingUrl"));
            campaign.setVideoUrl(json.optString("VideoUrl"));
            campaign.setLinkUrl(json.optString("LinkUrl"));
            campaign.setActionType(json.optInt("ActionType"));
            campaign.setEndImageUrl(json.optString("EndImage"));
            campaign.setAutoLanding(json.optBoolean("AutoLanding"));
            campaign.setRewardName(json.optString("RewardName"));
            int width = getResources().getDisplayMetrics().widthPixels;
            new VideoCampaignDialog(this, android.R.style.Theme_NoTitleBar_Fullscreen, width, campaign, strings).show();
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(json.getString("Url")));
            startActivity(intent);
        }
    }
}
