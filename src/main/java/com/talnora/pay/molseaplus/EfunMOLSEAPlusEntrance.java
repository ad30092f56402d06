package com.talnora.pay.molseaplus;

import android.app.Activity;

import com.jalbenex.seaplus.base.sdk.IMolRequest;
import com.jalbenex.seaplus.smsbilling.sdk.SmsBillingPurchaseRequest;
import com.jalbenex.seaplus.webview.sdk.CashCardRequest;
import com.jalbenex.seaplus.webview.sdk.HappyRequest;
import com.jalbenex.seaplus.webview.sdk.MolPointsRequest;
import com.jalbenex.seaplus.webview.sdk.OneTwoCallRequest;
import com.jalbenex.seaplus.webview.sdk.TrueMoneyRequest;
import com.jalbenex.seaplus.webview.sdk.WebViewRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.pay.molseaplus.callback.PaymentCompleteCallback;
import com.talnora.pay.molseaplus.utils.Constant;

import org.json.JSONObject;

/**
 * MOL SEA Plus 储值模块 (泰国): 简讯储值 (Easy2Pay) 与网页点卡储值
 */
public class EfunMOLSEAPlusEntrance {

    private static final String TAG = "EfunMOLSEAPlusEntrance";

    private static EfunMOLSEAPlusEntrance instance;

    private SmsBillingPurchaseRequest mSmsBillingRequest;

    public static synchronized EfunMOLSEAPlusEntrance getInstance() {
        if (instance == null) {
            instance = new EfunMOLSEAPlusEntrance();
        }
        return instance;
    }

    /** 简讯储值: payMoney 为 Easy2Pay 的价格代码 */
    public void payBySMS(Activity activity, String uid, String roleId, String payMoney, String serverCode, String roleLevel,
                         String remark, PaymentCompleteCallback.PaymentCompleteListener listener) {
        try {
            mSmsBillingRequest = new SmsBillingPurchaseRequest.Builder(activity)
                    .partnerId(EfunResourceUtil.findStringByName(activity, "efunSEAPlusPartnerId"))
                    .secretKey(EfunResourceUtil.findStringByName(activity, "efunSEAPlusSecretKey"))
                    .partnerTransactionId(createTransactionId(activity, serverCode, roleId))
                    .userId(uid)
                    .priceId(payMoney)
                    .setOnRequestListener(new PayResultListener(listener))
                    .build();
        } catch (IllegalArgumentException e) {
            EfunLogUtil.logE(TAG, "payBySMS: " + e.getMessage());
            listener.onPayFail();
            return;
        }
        mSmsBillingRequest.request();
    }

    /** 网页点卡储值 */
    public void payByCard(Activity activity, Constant.PayType payType, String uid, String roleId, String serverCode,
                          String roleLevel, String remark, PaymentCompleteCallback.PaymentCompleteListener listener) {
        WebViewRequest.Builder builder;
        switch (payType) {
            case MSP_CARD_ONETWOCALL:
                builder = new OneTwoCallRequest.Builder(activity);
                break;
            case MSP_CARD_HAPPY:
                builder = new HappyRequest.Builder(activity);
                break;
            case MSP_CARD_MOLPOINTS:
                builder = new MolPointsRequest.Builder(activity);
                break;
            case MSP_CARD_TRUEMONEY:
                builder = new TrueMoneyRequest.Builder(activity);
                break;
            default:
                builder = new CashCardRequest.Builder(activity);
                break;
        }
        WebViewRequest request;
        try {
            request = (WebViewRequest) builder
                    .serviceId(EfunResourceUtil.findStringByName(activity, "efunSEAPlusPartnerId"))
                    .secretKey(EfunResourceUtil.findStringByName(activity, "efunSEAPlusSecretKey"))
                    .orderId(createTransactionId(activity, serverCode, roleId))
                    .userId(uid)
                    .setOnRequestListener(new PayResultListener(listener))
                    .build();
        } catch (IllegalArgumentException e) {
            EfunLogUtil.logE(TAG, "payByCard: " + e.getMessage());
            listener.onPayFail();
            return;
        }
        request.request();
    }

    public void onPause() {
        if (mSmsBillingRequest != null) {
            mSmsBillingRequest.onPause();
        }
    }

    public void onResume() {
        if (mSmsBillingRequest != null) {
            mSmsBillingRequest.onResume();
        }
    }

    /** 交易编号: 游戏代码_服务器_角色_时间 */
    private static String createTransactionId(Activity activity, String serverCode, String roleId) {
        return EfunResConfiguration.getGameCode(activity) + "_" + serverCode + "_" + roleId + "_" + System.currentTimeMillis();
    }

    private static class PayResultListener implements IMolRequest.OnRequestListener {

        private final PaymentCompleteCallback.PaymentCompleteListener mListener;

        PayResultListener(PaymentCompleteCallback.PaymentCompleteListener listener) {
            mListener = listener;
        }

        @Override
        public void onRequestSuccess(JSONObject result) {
            EfunLogUtil.logI(TAG, "pay success: " + result);
            mListener.onPaySuccess();
        }

        @Override
        public void onUserCancel() {
            EfunLogUtil.logI(TAG, "pay cancelled");
            mListener.onPayFail();
        }

        @Override
        public void onRequestEvent(int eventCode) {
            EfunLogUtil.logI(TAG, "pay event: " + eventCode);
        }

        @Override
        public void onRequestError(int errorCode, String error) {
            EfunLogUtil.logE(TAG, "pay error: " + errorCode + " " + error);
            mListener.onPayFail();
        }
    }
}
