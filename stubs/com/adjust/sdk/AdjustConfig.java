// Stand-in for the Adjust Android SDK 4.x (com.adjust.sdk.AdjustConfig).
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";

    public AdjustConfig(Context context, String appToken, String environment) {
    }

    public void setOnEventTrackingSucceededListener(OnEventTrackingSucceededListener listener) {
    }

    public void setOnEventTrackingFailedListener(OnEventTrackingFailedListener listener) {
    }

    public void setLogLevel(LogLevel logLevel) {
    }

    public void setAppSecret(long secretId, long info1, long info2, long info3, long info4) {
    }

    public void setDefaultTracker(String defaultTracker) {
    }
}
