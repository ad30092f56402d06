// Stand-in for Google Play's billing library (SkuDetails): a product as the Play Store lists it.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String originalJson;
    private final JSONObject data;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.originalJson = jsonSkuDetails;
        this.data = new JSONObject(jsonSkuDetails);
    }

    public String getSku() {
        return data.optString("productId");
    }

    public long getPriceAmountMicros() {
        return data.optLong("price_amount_micros");
    }

    public String getPriceCurrencyCode() {
        return data.optString("price_currency_code");
    }

    public String getOriginalJson() {
        return originalJson;
    }
}
