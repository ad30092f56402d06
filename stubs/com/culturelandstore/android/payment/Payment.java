// Stand-in for the Cultureland store payment SDK (com.culturelandstore.android.payment.Payment), over the stand-in store standin.Cultureland.
package com.culturelandstore.android.payment;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import standin.Cultureland;

/**
 * The SDK's payment page: pay opens it and answers paymentCallBack with retCode "0000" and the payment's controlCode
 * when the user paid (only when a test's own call set {@link Cultureland#paid}), else a cancelled retCode; the page
 * then closes. Login_to_pay signs the user in on the page first.
 */
public class Payment {
    private final Activity activity;
    private final Handler main = new Handler(Looper.getMainLooper());
    private callBackListener listener;
    private boolean testMode;
    private boolean pageOpen;

    public Payment(Activity activity) {
        this.activity = activity;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public void addcallBackListener(callBackListener listener) {
        this.listener = listener;
    }

    public boolean isLogin() {
        return Cultureland.signedIn;
    }

    public void pay(final String payKey, final String userId, final String projectId, final String appId, final String guideType,
                    final String phoneNumber, final String orderId, final String packageName) {
        pageOpen = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.openCallBack();
                String result;
                try {
                    String controlCode = Cultureland.pay(testMode, payKey, appId, projectId, userId, orderId);
                    if (controlCode != null) {
                        result = new JSONObject().put("retCode", "0000").put("errorMessage", "")
                                .put("data", new JSONObject().put("controlCode", controlCode).toString()).toString();
                    } else {
                        result = new JSONObject().put("retCode", "9001").put("errorMessage", "결제가 취소되었습니다.")
                                .put("data", "").toString();
                    }
                } catch (Exception e) {
                    result = "";
                }
                listener.paymentCallBack(result);
                pageOpen = false;
            }
        });
    }

    public void Login_to_pay(final String payKey, final String userId, final String projectId, final String appId, final String guideType,
                             final String phoneNumber, final String orderId, final String packageName) {
        main.post(new Runnable() {
            @Override
            public void run() {
                Cultureland.signedIn = true;
                listener.signInCallBack("{\"retCode\":\"0000\"}");
                pay(payKey, userId, projectId, appId, guideType, phoneNumber, orderId, packageName);
            }
        });
    }

    public void requestREADPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
        }
    }

    public boolean status() {
        return pageOpen;
    }

    public void pageBack() {
        pageOpen = false;
        listener.closeCallBack("{\"retCode\":\"back\"}");
    }
}
