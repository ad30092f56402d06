// Stand-in for the AdPopcorn offerwall servers (campaign list, participation, reward video, pending client rewards, inquiries).
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * https://api.adpopcorn.com (staging.adpopcorn.com), api.adnetwork.example and api.service.example, reached
 * through {@link HttpsProxy}. Queries come as q=Base64(...). The media is known by its key and signs with its
 * hash key; a video campaign's reward is signed with the campaign's secret. A finished reward video leaves a
 * pending client reward for the user, which is completed once.
 */
public class AdPopcornServer {
    /** the media (the game's resources efunAdpopcornMediaKey / efunAdpopcornHashKey) */
    public static final String MEDIA_KEY = "738512094";
    public static final String HASH_KEY = "4f2b9e1c7a6d3f80";

    // state a test may set; install() restores the defaults
    /** the campaigns the list shows: CampaignKey, Title, Type ("link" / "video"), Url or VideoUrl, Secret, RewardName, Quantity */
    public static final List<JSONObject> campaigns = new CopyOnWriteArrayList<JSONObject>();
    /** 0: inquiries are posted to PostCSBEQ, 1: by mail to inquiryEmail */
    public static int inquiryMode;
    public static String inquiryEmail;

    // what the servers received and hold
    /** inquiries "authkey|msg|email|etc" */
    public static final List<String> inquiries = new CopyOnWriteArrayList<String>();
    /** auth key of a participation -> "campaignKey|usn" */
    static final Map<String, String> participations = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    /** "campaignKey|usn" whose reward video was completed */
    public static final Set<String> videoRewarded = Collections.synchronizedSet(new HashSet<String>());
    /** pending client rewards by RTID: CampaignKey, CampaignTitle, ItemName, RTID, Quantity, RewardKey, usn */
    public static final Map<String, JSONObject> rewards = Collections.synchronizedMap(new LinkedHashMap<String, JSONObject>());
    /** RTIDs completed by CompletePendingClientReward */
    public static final Set<String> completed = Collections.synchronizedSet(new HashSet<String>());
    static final AtomicLong seq = new AtomicLong(1000);

    public static synchronized void install(StandInServer server) throws Exception {
        campaigns.clear();
        campaigns.add(new JSONObject().put("CampaignKey", "c-link").put("Title", "Join the cafe").put("Type", "link")
                .put("Url", "http://landing.adpopcorn.example/c-link").put("Quantity", 100).put("ItemName", "gold"));
        campaigns.add(new JSONObject().put("CampaignKey", "c-video").put("Title", "Watch the trailer").put("Type", "video")
                .put("VideoUrl", "https://media.adpopcorn.example/c-video.mp4").put("Secret", "9d1e0f7a2c")
                .put("LandingUrl", "http://landing.adpopcorn.example/c-video").put("RewardName", "50 gold")
                .put("Quantity", 50).put("ItemName", "gold"));
        inquiryMode = 0;
        inquiryEmail = "help@adpopcorn.example";
        inquiries.clear();
        participations.clear();
        videoRewarded.clear();
        rewards.clear();
        completed.clear();
        String media = "/ap/v3/sdk/media/mediaservice.svc/";
        for (String host : new String[]{"api.adpopcorn.com", "staging.adpopcorn.com"}) {
            server.route(host, media + "GetCampaignList", AdPopcornServer::campaignList);
            server.route(host, media + "ParticipateCampaign", AdPopcornServer::participate);
            server.route(host, media + "GetPendingClientReward", AdPopcornServer::pendingRewards);
            server.route(host, media + "CompletePendingClientReward", AdPopcornServer::completeReward);
        }
        for (String host : new String[]{"api.adnetwork.example", "staging.adnetwork.example"}) {
            server.route(host, "/ap/v3/cmm/conversion/conversionservice.svc/CompleteRewardVideo", AdPopcornServer::rewardVideo);
        }
        for (String host : new String[]{"api.service.example", "staging.service.example"}) {
            server.route(host, "/ap/v3/sdk/media/MediaService.svc/PostCSBEQ", AdPopcornServer::inquiry);
        }
    }

    /** lower-case hex HMAC-MD5, the offerwall's signature */
    public static String hmac(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacMD5"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** the parameters inside q=Base64(...); a '+' of the Base64 text may arrive as a space */
    static Map<String, String> q(StandInServer.Request request) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        String q = request.param("q");
        if (q != null) {
            String decoded = new String(Base64.getDecoder().decode(q.replace(' ', '+')), StandardCharsets.UTF_8);
            StandInServer.parseQuery(decoded, params);
        }
        return params;
    }

    static String result(boolean result, int code, String message) throws Exception {
        return new JSONObject().put("Result", result).put("ResultCode", code).put("ResultMsg", message).toString();
    }

    static JSONObject campaign(String key) {
        synchronized (campaigns) {
            for (JSONObject c : campaigns) {
                if (c.optString("CampaignKey").equals(key)) {
                    return c;
                }
            }
        }
        return null;
    }

    static String campaignList(StandInServer.Request request) throws Exception {
        Map<String, String> q = q(request);
        if (!MEDIA_KEY.equals(q.get("media_key"))) {
            return result(false, 100, "unknown media");
        }
        JSONArray list = new JSONArray();
        synchronized (campaigns) {
            for (JSONObject c : campaigns) {
                String key = c.getString("CampaignKey");
                list.put(new JSONObject().put("CampaignKey", key).put("Title", c.optString("Title"))
                        .put("Quantity", c.optInt("Quantity")).put("ItemName", c.optString("ItemName"))
                        .put("Completed", videoRewarded.contains(key + "|" + q.get("usn"))));
            }
        }
        return new JSONObject(result(true, 1, "success")).put("InquiryMode", inquiryMode).put("InquiryEmail", inquiryEmail)
                .put("Campaigns", list).toString();
    }

    static String participate(StandInServer.Request request) throws Exception {
        Map<String, String> q = q(request);
        JSONObject c = campaign(q.get("campaign_key"));
        if (!MEDIA_KEY.equals(q.get("media_key")) || c == null) {
            return result(false, 200, "unknown campaign");
        }
        JSONObject answer = new JSONObject(result(true, 1, "success")).put("Type", c.getString("Type"));
        if ("video".equals(c.getString("Type"))) {
            String authKey = "auth-" + seq.incrementAndGet();
            participations.put(authKey, c.getString("CampaignKey") + "|" + q.get("usn"));
            answer.put("AuthKey", authKey).put("SignSecret", c.getString("Secret")).put("Title", c.optString("Title"))
                    .put("VideoUrl", c.getString("VideoUrl")).put("LandingUrl", c.optString("LandingUrl"))
                    .put("RewardName", c.optString("RewardName"));
        } else {
            answer.put("Url", c.getString("Url"));
        }
        return answer.toString();
    }

    /** 1 rewarded; 2000 already rewarded for this user; 1000 a bad signature; 999 an unknown participation */
    static String rewardVideo(StandInServer.Request request) throws Exception {
        String authKey = request.param("authkey");
        String participation = authKey == null ? null : participations.get(authKey);
        if (participation == null) {
            return result(false, 999, "unknown participation");
        }
        JSONObject c = campaign(participation.split("\\|", 2)[0]);
        if (!hmac(c.getString("Secret"), authKey).equals(request.param("sign"))) {
            return result(false, 1000, "invalid signature");
        }
        if (!videoRewarded.add(participation)) {
            return result(false, 2000, "already participated");
        }
        String rtid = "rt-" + seq.incrementAndGet();
        rewards.put(rtid, new JSONObject().put("CampaignKey", c.getString("CampaignKey")).put("CampaignTitle", c.optString("Title"))
                .put("ItemName", c.optString("ItemName")).put("Quantity", c.optInt("Quantity")).put("RTID", rtid)
                .put("RewardKey", "rk-" + seq.incrementAndGet()).put("usn", participation.split("\\|", 2)[1]));
        return result(true, 1, "success");
    }

    static String pendingRewards(StandInServer.Request request) throws Exception {
        Map<String, String> q = q(request);
        if (!MEDIA_KEY.equals(q.get("media_key"))
                || !hmac(HASH_KEY, q.get("media_key") + q.get("usn") + q.get("cv")).equals(q.get("sign"))) {
            return result(false, 1000, "invalid signature");
        }
        JSONArray list = new JSONArray();
        synchronized (rewards) {
            for (JSONObject reward : rewards.values()) {
                if (reward.getString("usn").equals(q.get("usn")) && !completed.contains(reward.getString("RTID"))) {
                    list.put(reward);
                }
            }
        }
        return new JSONObject(result(true, 1, "success")).put("RewardList", list).toString();
    }

    static String completeReward(StandInServer.Request request) throws Exception {
        Map<String, String> q = q(request);
        if (!MEDIA_KEY.equals(q.get("media_key"))
                || !hmac(HASH_KEY, q.get("media_key") + q.get("usn") + q.get("cv") + q.get("rkey")).equals(q.get("sign"))) {
            return result(false, 1000, "invalid signature");
        }
        synchronized (rewards) {
            for (JSONObject reward : rewards.values()) {
                if (reward.getString("RewardKey").equals(q.get("rkey")) && reward.getString("usn").equals(q.get("usn"))) {
                    if (!completed.add(reward.getString("RTID"))) {
                        return result(false, 3100, "already completed");
                    }
                    return new JSONObject(result(true, 1, "success")).put("RTID", reward.getString("RTID")).toString();
                }
            }
        }
        return result(false, 3000, "unknown reward");
    }

    static String inquiry(StandInServer.Request request) throws Exception {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        String q = request.param("q");
        if (q != null) {
            // q = Base64(URLEncode("authkey=..&msg=..&email=..&etc=.."))
            String encoded = new String(Base64.getDecoder().decode(q.replace(' ', '+')), StandardCharsets.UTF_8);
            StandInServer.parseQuery(java.net.URLDecoder.decode(encoded, "UTF-8"), fields);
        }
        String authKey = fields.get("authkey");
        boolean known = MEDIA_KEY.equals(authKey) || participations.containsKey(authKey);
        String message = fields.get("msg");
        if (!known || message == null || message.isEmpty() || !String.valueOf(fields.get("email")).contains("@")) {
            return new JSONObject().put("Result", false).toString();
        }
        inquiries.add(authKey + "|" + message + "|" + fields.get("email") + "|" + fields.get("etc"));
        return new JSONObject().put("Result", true).toString();
    }
}
