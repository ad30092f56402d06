// Stand-in for the Adjust Android SDK 4.x (com.adjust.sdk.OnEventTrackingFailedListener).
package com.adjust.sdk;

public interface OnEventTrackingFailedListener {
    void onFinishedEventTrackingFailed(AdjustEventFailure eventFailureResponseData);
}
