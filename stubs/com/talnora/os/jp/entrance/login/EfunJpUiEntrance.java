// Stand-in for Efun's Japanese (JP) UI module (com.talnora.os.jp): no customer-service screen; it keeps each request it receives.
package com.talnora.os.jp.entrance.login;

import android.app.Activity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EfunJpUiEntrance {

    /** the parameters of each customer-service screen that was asked for, in order */
    public static final List<Map<String, String>> csRequests = new CopyOnWriteArrayList<Map<String, String>>();

    public static void openCsFragment(Activity activity, Map<String, String> params) {
        csRequests.add(new HashMap<String, String>(params));
    }
}
