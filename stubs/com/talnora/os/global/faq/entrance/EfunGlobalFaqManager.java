// Stand-in for Efun's global (GB) FAQ module (com.talnora.os.global.faq): no screen; it keeps each request and the player closes the FAQ at once.
package com.talnora.os.global.faq.entrance;

import android.app.Activity;

import com.talnora.os.global.faq.callback.FaqFinishCallback;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EfunGlobalFaqManager {

    /** the parameters of each FAQ screen that was asked for, in order */
    public static final List<HashMap<String, String>> requests = new CopyOnWriteArrayList<HashMap<String, String>>();

    public static void startFaqSystem(Activity activity, HashMap<String, String> params, FaqFinishCallback callback) {
        requests.add(new HashMap<String, String>(params));
        if (callback != null) {
            callback.onFinish();
        }
    }
}
