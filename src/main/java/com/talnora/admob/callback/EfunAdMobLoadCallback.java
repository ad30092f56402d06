/*
 * Reports an ad load's outcome, success or failure, each carrying a Bundle.
 */
package com.talnora.admob.callback;

import android.os.Bundle;

public interface EfunAdMobLoadCallback {
    void onLoadSuccess(Bundle loadResult);
    void onLoadFailed(Bundle loadResult);
}
