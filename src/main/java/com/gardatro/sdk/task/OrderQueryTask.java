/*
 * Queries the server for an order's payment result off the main thread while a loading dialog
 * shows, then hands one ApiResult to the callback on the main thread. After a 1.5-second wait it
 * posts the order id and the current user's token, making up to three requests with a 3-second
 * pause after each failed one. A successful reply whose payStatus is not "1" is turned into an
 * unpaid-order failure.
 */
package com.gardatro.sdk.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;

import com.gardatro.sdk.ApiPaths;
import com.gardatro.sdk.ApiCallbacks;
import com.gardatro.sdk.api.HttpClient;
import com.gardatro.sdk.api.JsonResponse;
import com.gardatro.sdk.dialog.LoadingDialog;
import com.gardatro.sdk.model.ApiResult;
import com.gardatro.sdk.model.HttpResponse;
import com.gardatro.sdk.model.SdkConfig;

public class OrderQueryTask extends AsyncTask<Void, Void, ApiResult> {
    private String orderId;
    private ApiCallbacks.ActionCallback callback;
    private Activity activity;
    private LoadingDialog progressDialog;
    private int retryCount = 0;
    public OrderQueryTask(Activity activity, String orderId, ApiCallbacks.ActionCallback callback) {
        this.activity = activity;
        this.orderId = orderId;
        this.callback = callback;
        // Built here so onPreExecute can show it before the background work starts.
        progressDialog = new LoadingDialog(activity, "查询交易结果");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    protected ApiResult doInBackground(Void... params) {
        try {
            Thread.sleep(1500);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Bundle queryParams = new Bundle();
        queryParams.putString("orderId", orderId);
        // Needs SdkConfig.user set, so the task only makes sense after login.
        queryParams.putString("token", SdkConfig.user.getToken());
        JsonResponse response;
        // Trace with every request failing: attempts run at retryCount 0, 1 and 2, each followed
        // by a 3-second pause, and the loop ends when the count reaches 3; a success exits at
        // once.
        do {
            response = requestOrder(queryParams);
            if(!response.getStatus().isSuccess() && retryCount < 3) {
                try {
                    Thread.sleep(3000);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                break;
            }
        } while (++retryCount < 3);
        ApiResult status = response.getStatus();
        // A missing payStatus also counts as unpaid; failed replies pass through with their own
        // status.
        if(response.getStatus().isSuccess() && !"1".equals(response.getString("payStatus"))) {
            status = ApiResult.create(-990000, "订单未支付", "订单未支付");
        }
        return status;
    }

    private JsonResponse requestOrder(Bundle params) {
        HttpClient httpClient = new HttpClient();
        // Each attempt uses a new HttpClient and sends the bundle as a form POST.
        HttpResponse httpResponse = httpClient.postForm(ApiPaths.QUERY_ORDER_URL, params);
        JsonResponse response = new JsonResponse().parse(httpResponse.getBodyString());
        return response;
    }

    @Override
    protected void onPostExecute(ApiResult result) {
        deliverResult(result);
    }

    /**
     * Runs on the main thread from onPostExecute; the dialog is dismissed only if still showing,
     * and a null callback is allowed.
     */
    protected void deliverResult(ApiResult result) {
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if(callback != null) {
            callback.onResult(result, null);
        }
    }
}
