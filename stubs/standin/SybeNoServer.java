// Stand-in for the SybeNo tracking server (http://track.sybeno.example/sdk/track, the page that SybeNoWebView loads).
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicLong;

/**
 * /sdk/track?cid=&hid=&sid=&aid=&gp=&debug=&pkg=[&model=&os=&androidId=&ref=]&la=[..]&ev=[..]&te=[..]&er=[..] answers
 * a page whose script reports to the app: SybeNo.trackingCallback(status, sid, expired). A message that is not of its
 * list's kind, or an event without its category or action: 400. A conversion id the server does not know: 403
 * (tracking stops). Else 200 with the request's session, or a new one, and its lifetime in seconds.
 */
public class SybeNoServer {
    /** the game's conversion id (PM_CONVERSION_ID in its manifest) */
    public static final String CID = "twldjConversionId";
    public static final int SESSION_SECONDS = 1800;

    /** the conversion ids the server knows */
    public static final Set<String> conversions = new CopyOnWriteArraySet<String>();
    /** the messages of the requests answered 200, in order */
    public static final List<JSONObject> messages = new CopyOnWriteArrayList<JSONObject>();
    static final AtomicLong seq = new AtomicLong();

    public static synchronized void install(StandInServer server) {
        conversions.clear();
        conversions.add(CID);
        messages.clear();
        server.route("track.sybeno.example", "/sdk/track", SybeNoServer::track);
    }

    static String track(StandInServer.Request request) throws Exception {
        List<JSONObject> received = new ArrayList<JSONObject>();
        for (String kind : new String[]{"la", "ev", "te", "er"}) {
            JSONArray list = new JSONArray(request.param(kind) == null ? "[]" : request.param(kind));
            for (int i = 0; i < list.length(); i++) {
                JSONObject message = list.optJSONObject(i);
                if (message == null || !kind.equals(message.optString("t")) || "ev".equals(kind)
                        && (message.optString("cat").isEmpty() || message.optString("act").isEmpty())) {
                    return page(400, null, 0);
                }
                received.add(message);
            }
        }
        if (!conversions.contains(request.param("cid"))) {
            return page(403, null, 0);
        }
        String sid = request.param("sid");
        if (sid == null || sid.isEmpty()) {
            sid = "sn-" + seq.incrementAndGet();
        }
        messages.addAll(received);
        return page(200, sid, SESSION_SECONDS);
    }

    static String page(int status, String sid, int expired) {
        return "<html><head><script>SybeNo.trackingCallback(" + status + ", " + (sid == null ? "null" : "\"" + sid + "\"")
                + ", " + expired + ");</script></head><body></body></html>";
    }
}
