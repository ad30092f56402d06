// Stand-in for Efun's global (GB) customer-service module (com.talnora.os.global.cs): no screen; it keeps each request it receives.
package com.talnora.os.global.cs.entrance;

import android.app.Activity;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EfunGlobalCsManager {

    /** the parameters of each customer-service screen that was asked for, in order */
    public static final List<HashMap<String, String>> requests = new CopyOnWriteArrayList<HashMap<String, String>>();

    public static void startCustomerServiceSystem(Activity activity, HashMap<String, String> params) {
        requests.add(new HashMap<String, String>(params));
    }
}
