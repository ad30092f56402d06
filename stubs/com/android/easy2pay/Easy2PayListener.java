// Stand-in for the Easy2Pay SMS billing SDK's listener (com.android.easy2pay).
package com.android.easy2pay;

public interface Easy2PayListener {

    void onEvent(String ptxId, String userId, String txId, int eventCode, String eventDescription);

    void onError(String ptxId, String userId, String txId, int errorCode, String errorDescription);

    void onPurchaseResult(String ptxId, String userId, String priceId, String txId, int statusCode, String statusDetail);
}
