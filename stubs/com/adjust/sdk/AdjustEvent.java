// Stand-in for the Adjust Android SDK 4.x (com.adjust.sdk.AdjustEvent).
package com.adjust.sdk;

public class AdjustEvent {

    public AdjustEvent(String eventToken) {
    }

    public void addCallbackParameter(String key, String value) {
    }

    public void setRevenue(double revenue, String currency) {
    }
}
