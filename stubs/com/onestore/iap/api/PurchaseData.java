// Stand-in for the OneStore IAP SDK's purchase (com.onestore.iap.api.PurchaseData): the store's signed purchase JSON.
package com.onestore.iap.api;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseData {
    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    PurchaseData(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
    }

    public String getOrderId() {
        return json.optString("orderId");
    }

    public String getPackageName() {
        return json.optString("packageName");
    }

    public String getProductId() {
        return json.optString("productId");
    }

    public long getPurchaseTime() {
        return json.optLong("purchaseTime");
    }

    public String getPurchaseId() {
        return json.optString("purchaseId");
    }

    public String getDeveloperPayload() {
        return json.optString("developerPayload");
    }

    String getOriginalJson() {
        return originalJson;
    }

    String getSignature() {
        return signature;
    }
}
