// Stand-in for Google Play's billing library (ConsumeResponseListener).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
