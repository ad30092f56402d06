/*
 * Runs a payment and then polls for its result, reporting both through the MolRequest update
 * methods. A subclass Builder validates the order details and prepares two child builders: one for
 * the payment request, which fires when onRequest is called, and one for the result inquiry. When
 * the payment listener reports success, a waiting dialog and its presenter are created. The
 * presenter re-sends the inquiry on each interval until a status of "200", a non-retryable error
 * or the waiting timeout ends it, and stopRequest halts whichever stages have started.
 */
package com.jalbenex.seaplus.webview.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.jalbenex.seaplus.Currency;
import com.jalbenex.seaplus.base.sdk.IMolRequest;
import com.jalbenex.seaplus.base.sdk.IMolWaitingDialog;
import com.jalbenex.seaplus.base.sdk.impl.BaseMolWaitingDialogPresenter;
import com.jalbenex.seaplus.base.sdk.impl.MolApiCallback;
import com.jalbenex.seaplus.base.sdk.impl.MolRequest;
import com.jalbenex.seaplus.base.sdk.impl.MolWaitingDialog;
import com.jalbenex.seaplus.base.sdk.impl.Resources;
import com.jalbenex.seaplus.tool.connection.handler.ErrorHandler;
import com.jalbenex.seaplus.tool.dialog.ToolAlertDialog;
import com.jalbenex.seaplus.tool.connection.IConnection;

import org.json.JSONObject;

public class WebViewRequest extends MolRequest {
    private WebViewWaitingDialogPresenter mWebViewWaitingDialogPresenter;

    private WebViewPaymentRequest.Builder mWebViewPaymentBuilder;
    private WebViewResultInquiryApiRequest.Builder mWebViewResultInquiryBuilder;
    /**
     * Set by onRequest. The inquiry field is replaced by a new request on every poll interval, so
     * it holds only the latest one.
     */
    private WebViewPaymentRequest mWebViewPaymentRequest;
    private WebViewResultInquiryApiRequest mWebViewResultInquiryApiRequest;

    private long mWaitingTime;

    protected WebViewRequest(Context pContext) {
        super(pContext);
    }

    /**
     * Attached to the payment builder in onBuild. Cancel, event and error callbacks are forwarded
     * unchanged. Success is not reported here; it starts the polling phase, and success is only
     * reported once an inquiry returns status "200".
     */
    private IMolRequest.OnRequestListener mOnPaymentRequestListener = new IMolRequest.OnRequestListener() {
        @Override
        public void onRequestSuccess(JSONObject result) {
            // The presenter constructor shows the dialog and sends the first inquiry, so polling
            // is already running before the dialog is wired to its presenter on the next line.
            MolWaitingDialog molWaitingDialog = new MolWaitingDialog(getContext());
            mWebViewWaitingDialogPresenter = new WebViewWaitingDialogPresenter(molWaitingDialog);
            molWaitingDialog.setMolDialogPresenter(mWebViewWaitingDialogPresenter);
        }

        @Override
        public void onUserCancel() {
            updateUserCancel();
        }

        @Override
        public void onRequestEvent(int pEventCode) {
            updateEvent(pEventCode);
        }

        @Override
        public void onRequestError(int errorCode, String error) {
            updateError(errorCode, error);
        }
    };

    @Override
    public WebViewRequest onRequest(Context pContext) {
        // The payment request is built here rather than in onBuild, so a channel changed through
        // setChannel before this call is the one used. onBuild must have run first, or the builder
        // is null.
        mWebViewPaymentRequest = (WebViewPaymentRequest) mWebViewPaymentBuilder.build();
        mWebViewPaymentRequest.request();

        return this;
    }

    /**
     * Each part is null-checked because it exists only once its stage has begun: the payment
     * request after onRequest, the presenter after payment success and the inquiry after the first
     * interval.
     */
    public void stopRequest() {
        if (mWebViewWaitingDialogPresenter != null) {
            mWebViewWaitingDialogPresenter.stopWaiting();
        }

        if (mWebViewPaymentRequest != null) {
            mWebViewPaymentRequest.stopRequest();
        }

        if (mWebViewResultInquiryApiRequest != null) {
            mWebViewResultInquiryApiRequest.stopRequest();
        }
    }

    @Override
    protected void onUpdateSuccess(JSONObject pJSONObject) {
        ToolAlertDialog.alert(getContext(), Resources.getString(9));
    }

    @Override
    protected void onUpdateError(int pErrorCode, String pError) {
        ToolAlertDialog.alert(getContext(), getError(pErrorCode, pError));
    }

    /**
     * Takes effect only if called after the Builder's onBuild has set the payment builder and
     * before onRequest builds the payment request from it.
     */
    protected void setChannel(Channel pChannel) {
        mWebViewPaymentBuilder.channel(pChannel);
    }

    /**
     * Drives the polling phase. Its base class owns the waiting timer, and it receives every
     * inquiry response as the inquiry builder's callback.
     */
    private class WebViewWaitingDialogPresenter extends BaseMolWaitingDialogPresenter implements MolApiCallback {
        public WebViewWaitingDialogPresenter(IMolWaitingDialog pMolWaitingDialog) {
            super(pMolWaitingDialog);

            // Set before startWaiting so the timer uses the Builder's value, which is 30000 by
            // default.
            setMaxWaitingTime(mWaitingTime);

            // Registered before the first build in onInterval, so every inquiry request, including
            // the first, reports back here.
            mWebViewResultInquiryBuilder.callback(this);

            pMolWaitingDialog.show();
            startWaiting();
            // Called directly so the first inquiry goes out at once instead of after one interval.
            onInterval();
        }

        @Override
        protected void onInterval() {
            mWebViewResultInquiryApiRequest = (WebViewResultInquiryApiRequest) mWebViewResultInquiryBuilder.build();
            mWebViewResultInquiryApiRequest.request();
        }

        @Override
        protected void onDialogTimeout() {
            // Reported as an event rather than an error, and this method does not itself stop
            // polling.
            updateEvent(203);
        }

        @Override
        protected void onWaitingTimeout() {
            // Only the latest inquiry is referenced, so only that one is stopped before the
            // timeout is reported.
            if (mWebViewResultInquiryApiRequest != null) {
                mWebViewResultInquiryApiRequest.stopRequest();
            }

            updateTimeout();
        }

        @Override
        public void onApiSuccess(JSONObject pResult) {
            // A missing status falls to the else branch like any value other than "200", so
            // polling continues. For example, "601" also leads to another interval.
            String status = pResult.optString("status");

            if ("200".equals(status)) {
                stopWaiting();
                updateSuccess(pResult);
            } else {
                startInterval();
            }
        }

        @Override
        public void onApiError(int pErrorCode, String pError) {
            // These errors mean the result is not final yet, so keep polling
            switch (pErrorCode) {
                case IConnection.NO_NETWORK:
                case IConnection.TIMEOUT:
                    startInterval();
                    break;
                default:
                    // Any other error code is treated as final: polling stops and the error is
                    // passed on.
                    stopWaiting();
                    updateError(pErrorCode, pError);
                    break;
            }
        }
    }

    /**
     * G is the concrete builder type returned by each setter, so chained calls keep the subclass
     * type. The casts to G are unchecked.
     */
    public static abstract class Builder<T extends WebViewRequest, G extends Builder> extends MolRequest.Builder<T, G> {
        private String mServiceId;
        private String mSecretKey;
        private String mOrderId;
        private String mContent;
        private String mPrice;
        private Currency mCurrency;

        private String mUserId;

        /**
         * The default maximum wait is 30 * 1000 = 30000, and waitingTime overrides it.
         */
        private long mWaitingTime = 30 * 1000;

        protected Channel mChannel;

        public Builder(Context pContext, Channel pChannel) {
            super(pContext);
            this.mChannel = pChannel;
            setErrorHandler(new WebViewErrorHandler());
        }

        public G serviceId(String pServiceId) {
            this.mServiceId = pServiceId;
            return (G) this;
        }

        public G secretKey(String pSecretKey) {
            this.mSecretKey = pSecretKey;
            return (G) this;
        }

        public G content(String pContent) {
            this.mContent = pContent;
            return (G) this;
        }

        public G price(String pPrice, Currency pCurrency) {
            this.mPrice = pPrice;
            this.mCurrency = pCurrency;
            return (G) this;
        }

        public G userId(String pUserId) {
            this.mUserId = pUserId;
            return (G) this;
        }

        public G orderId(String pOrderId) {
            this.mOrderId = pOrderId;
            return (G) this;
        }

        public G waitingTime(long pWaitingTime) {
            this.mWaitingTime = pWaitingTime;
            return (G) this;
        }

        @Override
        public G setErrorHandler(ErrorHandler pErrorHandler) {
            return (G) super.setErrorHandler(pErrorHandler);
        }

        @Override
        public G setOnRequestListener(IMolRequest.OnRequestListener pOnRequestListener) {
            return (G) super.setOnRequestListener(pOnRequestListener);
        }

        /**
         * Hook for subclasses to add checks after the common ones. Returning false makes onBuild
         * return null instead of a request.
         */
        protected boolean onCheck() {
            return true;
        }

        /**
         * Each failure throws IllegalArgumentException with a resource message instead of
         * returning false, so only onCheck can produce a false result.
         */
        private boolean check() {
            if (TextUtils.isEmpty(mServiceId)) {
                throw new IllegalArgumentException(Resources.getString(78));
            }

            if (TextUtils.isEmpty(mSecretKey)) {
                throw new IllegalArgumentException(Resources.getString(79));
            }

            if (mChannel == null) {
                throw new IllegalArgumentException(Resources.getString(84));
            }

            if (TextUtils.isEmpty(mOrderId)) {
                throw new IllegalArgumentException(Resources.getString(80));
            }

            // Cash card channels skip the content and price checks. Every other channel needs
            // non-empty content, a price and a currency.
            if (!mChannel.isCashCard()) {
                if (TextUtils.isEmpty(mContent)) {
                    throw new IllegalArgumentException(Resources.getString(82));
                }

                if (TextUtils.isEmpty(mPrice) || mCurrency == null) {
                    throw new IllegalArgumentException(Resources.getString(81));
                }
            }

            if (TextUtils.isEmpty(mUserId)) {
                throw new IllegalArgumentException(Resources.getString(83));
            }

            return onCheck();
        }

        protected WebViewPaymentRequest.Builder onBuildPayment(Context pContext, Channel pChannel) {
            return new WebViewPaymentRequest.Builder(pContext, pChannel);
        }

        protected WebViewResultInquiryApiRequest.Builder onBuildResultInquiry(Context pContext) {
            return new WebViewResultInquiryApiRequest.Builder(pContext);
        }

        protected abstract T doBuild(Context pContext);

        @Override
        protected T onBuild(Context pContext) {
            // The else branch is reached only when onCheck returns false, and it then returns
            // null.
            WebViewRequest molWebViewRequest = null;

            if (check()) {
                molWebViewRequest = doBuild(pContext);
            } else {
                return (T) molWebViewRequest;
            }

            molWebViewRequest.mWaitingTime = mWaitingTime;

            molWebViewRequest.mWebViewPaymentBuilder = onBuildPayment(pContext, mChannel);
            molWebViewRequest.mWebViewResultInquiryBuilder = onBuildResultInquiry(pContext);

            // The payment builder receives all order fields, plus the listener that starts polling
            // on success.
            molWebViewRequest.mWebViewPaymentBuilder
                    .serviceId(mServiceId)
                    .secretKey(mSecretKey)
                    .orderId(mOrderId)
                    .content(mContent)
                    .price(mPrice, mCurrency)
                    .userId(mUserId)
                    .language(getLanguage())
                    .setOnRequestListener(molWebViewRequest.mOnPaymentRequestListener);

            // The inquiry builder gets only the identifiers used for its signature and URL, not
            // content, price or user ID.
            molWebViewRequest.mWebViewResultInquiryBuilder
                    .serviceId(mServiceId)
                    .secretKey(mSecretKey)
                    .orderId(mOrderId)
                    .language(getLanguage());

            return (T) molWebViewRequest;
        }
    }
}
