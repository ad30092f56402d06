// Stand-in for the Alipay payment app's SDK entry (com.alipay.sdk.app.PayTask): answers "cancelled" unless a test sets it paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** Only a test's own call sets this: the payment app then reports the payment done. */
    public static boolean paid;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
