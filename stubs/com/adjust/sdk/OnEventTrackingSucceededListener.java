// Stand-in for the Adjust Android SDK 4.x (com.adjust.sdk.OnEventTrackingSucceededListener).
package com.adjust.sdk;

public interface OnEventTrackingSucceededListener {
    void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData);
}
