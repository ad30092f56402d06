// Stand-in for Efun's KR login UI module (com.talnora.krui): the callback its screens report to.
package com.talnora.krui.callback;

import android.app.Activity;

public interface KrUiCallback {

    /** type: 3 registered, 5 logged in, 7 logged out, 1 closed, 8 bound, 9 cafe */
    void onCallback(Activity activity, int type, Object data);
}
