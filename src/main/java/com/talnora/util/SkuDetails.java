package com.talnora.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google 商品详情 (Google 返回的 JSON)
 */
public class SkuDetails {

    private final String sku;
    private final String price;
    private final String currency;
    private final String json;

    public SkuDetails(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        this.json = json;
        this.sku = object.optString("productId");
        this.price = String.valueOf(object.optLong("price_amount_micros") / 1000000.0);
        this.currency = object.optString("price_currency_code");
    }

    public String getSku() {
        return sku;
    }

    /** 价格 (货币单位) */
    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    @Override
    public String toString() {
        return "SkuDetails:" + json;
    }
}
