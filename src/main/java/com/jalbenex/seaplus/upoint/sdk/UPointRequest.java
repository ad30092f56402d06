/*
 * Charges a purchase through an SMS round trip and then polls for its result. onRequest first
 * obtains a phone number, asking the user in a dialog when none was supplied, and then calls the
 * SMS-code API. Its callback shows the code and shortcode for the user to confirm, then sends the
 * SMS. It registers a broadcast receiver beforehand so the send result comes back through FILTER.
 * After a successful send, UPointWaitingDialogPresenter polls the result-inquiry API until it gets
 * a final status, an error or a timeout. The receiver, presenter and in-flight API requests are
 * shared fields, and stopRequest tears all of them down.
 */
package com.jalbenex.seaplus.upoint.sdk;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.jalbenex.seaplus.Log;
import com.jalbenex.seaplus.base.sdk.IMolRequest;
import com.jalbenex.seaplus.base.sdk.IMolWaitingDialog;
import com.jalbenex.seaplus.base.sdk.impl.BaseMolWaitingDialogPresenter;
import com.jalbenex.seaplus.base.sdk.impl.MolApiCallback;
import com.jalbenex.seaplus.base.sdk.impl.MolRequest;
import com.jalbenex.seaplus.base.sdk.impl.MolWaitingDialog;
import com.jalbenex.seaplus.base.sdk.impl.Resources;
import com.jalbenex.seaplus.tool.dialog.ToolAlertDialog;
import com.jalbenex.seaplus.tool.connection.IConnection;

import org.json.JSONObject;

public final class UPointRequest extends MolRequest {

    /**
     * Broadcast action shared by the sent-SMS PendingIntent in sendSMS and the IntentFilter in
     * onApiSuccess; the two must match for the send result to be received.
     */
    private static final String FILTER = "com.jalbenex.easy2pay.upoint.sdk.SMS_SENT";
    private String mMsisdn;
    private UPointGetSmsCodeApiRequest.Builder mUPointGetSmsCodeApiBuilder;
    private SMSSendResultReceiver mSmsSendResultReceiver;
    /**
     * Copied from Builder (default 30 * 1000 = 30000) and passed to setMaxWaitingTime when the
     * waiting presenter is created.
     */
    private long mWaitingTime;
    private UPointWaitingDialogPresenter mUPointWaitingDialogPresenter;
    /**
     * Preconfigured by Builder.onBuild; the presenter attaches itself as callback, and a fresh
     * request is built from it on every poll.
     */
    private UPointResultInquiryApiRequest.Builder mUPointResultInquiryApiBuilder;
    private UPointGetSmsCodeApiRequest mUPointGetSmsCodeApiRequest;
    private UPointResultInquiryApiRequest mUPointResultInquiryApiRequest;

    public UPointRequest(Context pContext) {
        super(pContext);
    }

    /**
     * Null-checks and then clears the field, so repeated calls from cancel, error and receive
     * paths unregister the receiver at most once.
     */
    private void unRegisterSmsSendResultReceiver() {
        if (mSmsSendResultReceiver != null) {
            getContext().unregisterReceiver(mSmsSendResultReceiver);
            mSmsSendResultReceiver = null;
        }
    }

    @Override
    public UPointRequest onRequest(Context pContext) {
        // A null or empty number means the caller did not supply one, so the user is asked for it
        // before any API call is made.
        if (TextUtils.isEmpty(mMsisdn)) {
            UPointGetMsisdnDialog uPointGetMsisdnDialog = new UPointGetMsisdnDialog(getContext());
            uPointGetMsisdnDialog.setLanguage(getLanguage());
            uPointGetMsisdnDialog.setOnSetMsisdnListener(new UPointGetMsisdnDialog.OnSetMsisdnListener() {
                @Override
                public void onSetMsisdn(String pMsisdn) {
                    mMsisdn = pMsisdn;
                    request();
                }
            });
            uPointGetMsisdnDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface pDialogInterface) {
                    updateUserCancel();
                }
            });
            uPointGetMsisdnDialog.show();
        } else {
            // Sets the msisdn on the builder here, because a number entered in the dialog is not
            // yet on the builder that Builder.onBuild prepared.
            mUPointGetSmsCodeApiBuilder.msisdn(mMsisdn).callback(mMolApiCallback);
            showProgress();
            // Keeps the built request in a field so stopRequest can cancel it while it is in
            // flight.
            mUPointGetSmsCodeApiRequest = mUPointGetSmsCodeApiBuilder.build();
            mUPointGetSmsCodeApiRequest.request();
        }
        return this;
    }

    public void stopRequest() {
        unRegisterSmsSendResultReceiver();
        if (mUPointWaitingDialogPresenter != null) {
            mUPointWaitingDialogPresenter.stopWaiting();
        }
        if (mUPointGetSmsCodeApiRequest != null) {
            mUPointGetSmsCodeApiRequest.stopRequest();
        }
        if (mUPointResultInquiryApiRequest != null) {
            mUPointResultInquiryApiRequest.stopRequest();
        }
    }

    private MolApiCallback mMolApiCallback = new MolApiCallback() {
        @Override
        public void onApiSuccess(JSONObject pResult) {
            hideProgress();
            final String smsCode = pResult.optString("sms_code");
            final String shortcode = pResult.optString("shortcode");
            // Registered before the confirmation dialog appears, so the receiver is already
            // listening when sendSMS fires the sent PendingIntent.
            mSmsSendResultReceiver = new SMSSendResultReceiver();
            getContext().registerReceiver(mSmsSendResultReceiver, new IntentFilter(FILTER), Context.RECEIVER_NOT_EXPORTED);
            final String[] buttons = {Resources.getString(69), Resources.getString(70)};
            // Fills the XXX and YYY placeholders of the prompt text with the returned SMS code and
            // shortcode.
            String ask = Resources.getString(68).replaceAll("XXX", smsCode).replaceAll("YYY", shortcode);
            ToolAlertDialog.show(getContext(), ask, buttons, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface pDialogInterface, int pI) {
                    switch (pI) {
                        case DialogInterface.BUTTON_POSITIVE:
                            sendSMS(shortcode, smsCode);
                            break;

                        // The default label sits above BUTTON_NEGATIVE, so any button other than
                        // positive falls through to the cancel handling, which unregisters the
                        // receiver and reports a user cancel.
                        default:
                        case DialogInterface.BUTTON_NEGATIVE:
                            unRegisterSmsSendResultReceiver();
                            updateUserCancel();
                            break;
                    }
                }
            });
        }

        @Override
        public void onApiError(int pErrorCode, String pError) {
            // The progress shown in onRequest is hidden on both outcomes before the result is
            // reported.
            hideProgress();
            updateError(pErrorCode, pError);
        }
    };

    /**
     * The presenter's constructor sets the time limit, makes itself the inquiry callback and shows
     * the dialog, so a single call leaves the waiting UI visible and wired.
     */
    private void startWaitingDialog() {
        MolWaitingDialog molWaitingDialog = new MolWaitingDialog(getContext());
        mUPointWaitingDialogPresenter = new UPointWaitingDialogPresenter(molWaitingDialog);
        molWaitingDialog.setMolDialogPresenter(mUPointWaitingDialogPresenter);
    }

    private void sendSMS(String pShortcode, String pSmsCode) {
        Log.d("send SMS");
        // The presenter must exist before the send result arrives, because onSendSMSSuccess calls
        // it without a null check.
        startWaitingDialog();
        SmsManager smsManager = SmsManager.getDefault();
        Intent sentIntent = new Intent(FILTER);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this action; only a
        // sent intent is passed, and the delivery intent is null.
        PendingIntent sentPI = PendingIntent.getBroadcast(getContext(), 0,
                sentIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        smsManager.sendTextMessage(pShortcode, null, pSmsCode, sentPI, null);
    }

    @Override
    protected void onUpdateSuccess(JSONObject pJSONObject) {
        ToolAlertDialog.alert(getContext(), Resources.getString(9));
    }

    @Override
    protected void onUpdateError(int pErrorCode, String pError) {
        // Unregisters in case the error came while the receiver was still registered, for example
        // from a failed poll.
        unRegisterSmsSendResultReceiver();
        ToolAlertDialog.alert(getContext(), getError(pErrorCode, pError));
    }

    /**
     * Drives the polling phase: each interval builds and sends a result-inquiry request, and this
     * class receives the responses as the builder's callback.
     */
    private class UPointWaitingDialogPresenter extends BaseMolWaitingDialogPresenter implements MolApiCallback {
        public UPointWaitingDialogPresenter(IMolWaitingDialog pMolWaitingDialog) {
            super(pMolWaitingDialog);
            setMaxWaitingTime(mWaitingTime);
            mUPointResultInquiryApiBuilder.callback(this);
            pMolWaitingDialog.show();
        }

        @Override
        public boolean startWaiting() {
            return super.startWaiting();
        }

        @Override
        protected void onInterval() {
            // Builds a new request on every tick and replaces the field, so stopRequest and
            // onWaitingTimeout always cancel the latest one.
            mUPointResultInquiryApiRequest = mUPointResultInquiryApiBuilder.build();
            mUPointResultInquiryApiRequest.request();
        }

        @Override
        protected void onDialogTimeout() {
            updateEvent(203);
        }

        @Override
        protected void onWaitingTimeout() {
            // Cancels any inquiry still in flight before reporting the timeout, so a late response
            // cannot also report a result.
            if (mUPointResultInquiryApiRequest != null) {
                mUPointResultInquiryApiRequest.stopRequest();
            }
            updateTimeout();
        }

        @Override
        public void onApiSuccess(JSONObject pResult) {
            final String status = pResult.optString("status");
            // Status "200" ends polling and reports success, and "100" schedules another poll; any
            // other status neither polls again nor reports.
            if ("200".equals(status)) {
                stopWaiting();
                updateSuccess(pResult);
            } else if ("100".equals(status)) {
                startInterval();
            }
        }

        @Override
        public void onApiError(int pErrorCode, String pError) {
            switch (pErrorCode) {
                // these errors are treated as transient: poll again
                case IConnection.NO_NETWORK:
                case IConnection.TIMEOUT:
                    startInterval();
                    break;

                // Any other error code ends polling and is reported as the request's error.
                default:
                    stopWaiting();
                    updateError(pErrorCode, pError);
                    break;
            }
        }
    }

    private class SMSSendResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregisters first so that this receiver handles only one send result.
            unRegisterSmsSendResultReceiver();
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    onSendSMSSuccess();
                    break;
                // Any result code other than RESULT_OK is reported as error 305 with message
                // string 71.
                default:
                    final int errorCode = 305;
                    final String error = Resources.getString(71);
                    onSendSMSFailed(errorCode, error);
                    break;
            }
        }
    }

    private void onSendSMSSuccess() {
        mUPointWaitingDialogPresenter.startWaiting();
        // Runs the first inquiry at once instead of waiting for the first interval to pass.
        mUPointWaitingDialogPresenter.onInterval();
    }

    private void onSendSMSFailed(int pErrorCode, String pError) {
        // The null check covers a failure that arrives before any waiting presenter was created.
        if (mUPointWaitingDialogPresenter != null) {
            mUPointWaitingDialogPresenter.stopWaiting();
        }
        updateError(pErrorCode, pError);
    }

    public static final class Builder extends BaseBuilder<UPointRequest, Builder> {

        private String mMcc;
        private String mMnc;
        private String mMsisdn;
        private String mOperator;
        private String mAmount;
        private String mItem;
        private long mWaitingTime = 30 * 1000;
        private IMolRequest.OnRequestListener mOnRequestListener;

        public Builder(Context pContext) {
            super(pContext);
            // Set at construction so that the error handler copied into both API builders in
            // onBuild is this one.
            setErrorHandler(new UPointErrorHandler());
        }

        public Builder mcc(String pMcc) {
            this.mMcc = pMcc;
            return this;
        }

        public Builder mnc(String pMnc) {
            this.mMnc = pMnc;
            return this;
        }

        public Builder msisdn(String pMsisdn) {
            this.mMsisdn = pMsisdn;
            return this;
        }

        public Builder operator(String pOperator) {
            this.mOperator = pOperator;
            return this;
        }

        public Builder amount(String pAmount) {
            this.mAmount = pAmount;
            return this;
        }

        public Builder item(String pItem) {
            this.mItem = pItem;
            return this;
        }

        public Builder waitingTime(long pWaitingTime) {
            this.mWaitingTime = pWaitingTime;
            return this;
        }

        public Builder setOnRequestListener(IMolRequest.OnRequestListener pOnRequestListener) {
            this.mOnRequestListener = pOnRequestListener;
            return this;
        }

        @Override
        protected boolean onCheck() {
            if (TextUtils.isEmpty(mOperator)) {
                throw new IllegalArgumentException(Resources.getString(65));
            }
            if (TextUtils.isEmpty(mAmount)) {
                throw new IllegalArgumentException(Resources.getString(66));
            }
            if (TextUtils.isEmpty(mItem)) {
                throw new IllegalArgumentException(Resources.getString(67));
            }
            return true;
        }

        @Override
        protected UPointRequest onBuild(Context pContext) {
            // The SMS-code request gets the full purchase data, while the inquiry builder below
            // gets only the service, key, transaction and language fields needed to look up the
            // result.
            UPointGetSmsCodeApiRequest.Builder uPointGetSmsCodeApiBuilder = new UPointGetSmsCodeApiRequest.Builder(pContext)
                    .serviceId(mServiceId)
                    .secretKey(mSecretKey)
                    .partnerTransactionId(mPartnerTransactionId)
                    .msisdn(mMsisdn)
                    .operator(mOperator)
                    .mcc(mMcc)
                    .mnc(mMnc)
                    .amount(mAmount)
                    .item(mItem)
                    .language(mLanguage)
                    .setErrorHandler(mErrorHandler);

            UPointResultInquiryApiRequest.Builder uPointResultInquiryApiBuilder = new UPointResultInquiryApiRequest.Builder(pContext)
                    .serviceId(mServiceId)
                    .secretKey(mSecretKey)
                    .partnerTransactionId(mPartnerTransactionId)
                    .language(mLanguage)
                    .setErrorHandler(mErrorHandler);

            UPointRequest uPointRequest = new UPointRequest(pContext);
            uPointRequest.mUPointGetSmsCodeApiBuilder = uPointGetSmsCodeApiBuilder;
            uPointRequest.mUPointResultInquiryApiBuilder = uPointResultInquiryApiBuilder;
            // Passing the number on lets onRequest decide whether the msisdn dialog is needed.
            uPointRequest.mMsisdn = mMsisdn;
            uPointRequest.mWaitingTime = mWaitingTime;
            uPointRequest.setLanguage(mLanguage);
            uPointRequest.setOnRequestListener(mOnRequestListener);
            return uPointRequest;
        }
    }
}
