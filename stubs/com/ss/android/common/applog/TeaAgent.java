// Stand-in for ByteDance's TeaAgent analytics SDK (com.ss.android.common.applog): called members only, records nothing.
package com.ss.android.common.applog;

import android.content.Context;

public class TeaAgent {
    public static void init(TeaConfig config) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
