/*
 * Receives ad display events as an AdState value, with a reward Bundle.
 */
package com.talnora.admob.callback;

import android.os.Bundle;

public interface EfunAdMobShowCallback {
    enum AdState {pause, resume, open, start, rewarded,close,leftApp}
    void onShowAdMob(AdState adState, Bundle reward);
}
