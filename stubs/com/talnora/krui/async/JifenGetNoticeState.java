// Stand-in for Efun's KR login UI module (com.talnora.krui): unread-notice query; the stand-in has no notices.
package com.talnora.krui.async;

import android.app.Activity;

public abstract class JifenGetNoticeState {

    public JifenGetNoticeState(Activity activity) {
    }

    public abstract void noticeState(boolean bindPhone, int customNum, int cafeNum);

    public void startGetNoticeState() {
        noticeState(false, 0, 0);
    }
}
