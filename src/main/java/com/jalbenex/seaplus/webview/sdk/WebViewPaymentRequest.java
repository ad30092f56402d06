/*
 * Opens a signed payment page in a web view dialog and turns the page's close commands into
 * request results. onRequest checks the network and collects the payment parameters into a table.
 * It signs them with an MD5 over the values sorted by key name plus the secret key. It then loads
 * HOST_URL + API_NAME with those parameters in a MolWebViewDialog. Commands from the page go
 * through MyWebViewPresenter to handlerCommand, and a subclass can intercept them in
 * onHandlerCommand. The generic Builder checks the required fields and copies them into the
 * instance that doBuild creates.
 */
package com.jalbenex.seaplus.webview.sdk;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.jalbenex.seaplus.Currency;
import com.jalbenex.seaplus.Log;
import com.jalbenex.seaplus.base.sdk.IMolRequest;
import com.jalbenex.seaplus.base.sdk.IMolWebView;
import com.jalbenex.seaplus.base.sdk.MD5Factory;
import com.jalbenex.seaplus.base.sdk.impl.BaseMolWebViewPresenter;
import com.jalbenex.seaplus.base.sdk.impl.MolRequest;
import com.jalbenex.seaplus.base.sdk.impl.MolWebView;
import com.jalbenex.seaplus.base.sdk.impl.MolWebViewDialog;
import com.jalbenex.seaplus.base.sdk.impl.Resources;
import com.jalbenex.seaplus.tool.connection.handler.ErrorHandler;
import com.jalbenex.seaplus.tool.utils.HttpUtils;
import com.jalbenex.seaplus.tool.connection.IConnection;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class WebViewPaymentRequest extends MolRequest {

    protected String mServiceId;
    protected String mSecretKey;
    protected String mPrice;
    protected String mContent;
    protected String mUserId;
    protected String mOrderId;
    protected String mVersion;
    private Channel mChannel;
    private Currency mCurrency;
    private MolWebViewDialog mMolWebViewDialog;

    protected WebViewPaymentRequest(Context pContext) {
        super(pContext);
    }

    @Override
    public WebViewPaymentRequest onRequest(Context pContext) {
        // With no connection, the error is reported at once and no dialog is created.
        if (!HttpUtils.isHasNetworkConnection(pContext)) {
            updateError(IConnection.NO_NETWORK, Resources.getString(10));
        } else {
            // Hashtable rejects null values, so the optional content and price are added only when
            // non-empty; the four values added below are guaranteed non-empty by Builder.check and
            // onBuild.
            Hashtable<String, String /* Not Null */> params = new Hashtable<String, String>();
            if (!TextUtils.isEmpty(mContent)) {
                params.put(FOR, mContent);
            }
            if (!TextUtils.isEmpty(mPrice)) {
                // Appends the currency string to the amount, so for example price "10" with a
                // currency whose getCurrency() returns "THB" is sent as "10THB".
                final String price = mPrice + mCurrency.getCurrency();
                params.put(PRICE, price);
            }
            params.put(CHANNEL, mChannel.getChannel());

            {
                params.put(SERVICE_ID, mServiceId);
                params.put(ORDER_ID, mOrderId);
                params.put(USER_ID, mUserId);
                params.put(VERSION, mVersion);

                // signature: values ordered by key name, followed by the secret key
                List<String> keys = Arrays.asList(KEYS);
                // With String natural order, the keys sort as channel, for, orderid, price, sid,
                // uid, v; the values are concatenated in that order with empty ones skipped, and
                // the secret key is appended before hashing.
                Collections.sort(keys, mComparator);
                StringBuilder stringBuilder = new StringBuilder();
                for (String s : keys) {
                    String v = params.get(s);
                    if (!TextUtils.isEmpty(v)) {
                        stringBuilder.append(v);
                    }
                }
                String sig = MD5Factory.md5(stringBuilder.toString() + mSecretKey);
                // Added after the loop so the signature is not part of its own input; KEYS does
                // not contain SIGNATURE.
                params.put(SIGNATURE, sig);
            }

            final String api = HOST_URL + API_NAME + HttpUtils.getParam(params, false, true);
            Log.d("api = " + api);

            MolWebView molWebView = new MolWebView(pContext);
            mMolWebViewDialog = new MolWebViewDialog(pContext, molWebView);
            // The presenter receives the full URL and sends the page's commands back to
            // handlerCommand.
            molWebView.setMolWebViewPresenter(new MyWebViewPresenter(api, molWebView));
            mMolWebViewDialog.setLanguage(getLanguage());
            mMolWebViewDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface pDialogInterface) {
                    // Closing the dialog by cancel is reported as a user cancel rather than an
                    // error.
                    updateUserCancel();
                }
            });
            mMolWebViewDialog.show();
        }
        return this;
    }

    public void stopRequest() {
        // Null before onRequest has shown a dialog and when no network was available.
        if (mMolWebViewDialog != null) {
            mMolWebViewDialog.dismiss(false);
        }
    }

    private class MyWebViewPresenter extends BaseMolWebViewPresenter {
        public MyWebViewPresenter(String pUrl, IMolWebView pMolWebView) {
            super(pUrl, pMolWebView);
        }

        @Override
        protected boolean onHandlerCommand(BaseMolWebViewPresenter.CommandHolder pCommandHolder) {
            return handlerCommand(pCommandHolder);
        }
    }

    /**
     * Hook for subclasses, which see each command first along with the dialog; returning true
     * skips the default Close handling in handlerCommand.
     */
    protected boolean onHandlerCommand(BaseMolWebViewPresenter.CommandHolder pCommandHolder, MolWebViewDialog pMolWebViewDialog) {
        return false;
    }

    /**
     * Builds the success payload from the stored order data and the given transaction id; amount
     * and currency are added only when pPriceId is non-empty. A JSONException is printed and no
     * success is reported.
     */
    protected void updateSuccess(String pTxId, String pPriceId) {
        JSONObject result = new JSONObject();
        try {
            result.put(ORDER_ID, mOrderId);
            result.put("txid", pTxId);
            result.put(CHANNEL, mChannel.getChannel());
            result.put(USER_ID, mUserId);
            if (!TextUtils.isEmpty(mContent)) {
                result.put(FOR, mContent);
            }
            if (!TextUtils.isEmpty(pPriceId)) {
                result.put("amount", pPriceId);
                result.put("currency", mCurrency.getCurrency());
            }
            updateSuccess(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the command was handled: either the subclass hook handled it or it was a
     * Close. Any other command yields false.
     */
    private boolean handlerCommand(BaseMolWebViewPresenter.CommandHolder pCommandHolder) {
        boolean result = true;
        if (!onHandlerCommand(pCommandHolder, mMolWebViewDialog)) {
            switch (pCommandHolder.getCommand()) {
                case Close: // webview close
                    switch (pCommandHolder.getReturnEvent()) {
                        case OnPurchaseResult:
                            // A purchase result dismisses the dialog and reports success with the
                            // page's transaction id and the requested price.
                            mMolWebViewDialog.dismiss(false);
                            updateSuccess(pCommandHolder.getTxId(), mPrice);
                            break;

                        case OnEvent:
                            mMolWebViewDialog.dismiss(true);
                            break;

                        default:
                            mMolWebViewDialog.dismiss(false);
                            break;
                    }
                    break;
                default:
                    result = false;
                    break;
            }
        }
        return result;
    }

    /**
     * G is the concrete builder type, so each setter returns the subclass type for chaining
     * through the unchecked (G) casts.
     */
    protected static class Builder<T extends WebViewPaymentRequest, G extends Builder>
            extends MolRequest.Builder {

        private String mServiceId;
        private String mSecretKey;
        private String mPrice;
        private String mContent;
        private String mUserId;
        private String mOrderId;
        private Currency mCurrency;
        private Channel mChannel;

        public Builder(Context pContext, Channel pChannel) {
            super(pContext);
            channel(pChannel);
        }

        protected G channel(Channel pChannel) {
            mChannel = pChannel;
            return (G) this;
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

        @Override
        public G setErrorHandler(ErrorHandler pErrorHandler) {
            return (G) super.setErrorHandler(pErrorHandler);
        }

        @Override
        public G setOnRequestListener(IMolRequest.OnRequestListener onRequestListener) {
            return (G) super.setOnRequestListener(onRequestListener);
        }

        /**
         * Extra validation hook for subclasses, run last in check(); returning false makes onBuild
         * return null.
         */
        protected boolean onCheck() {
            return true;
        }

        /**
         * Checks run in this order and throw on the first failure: service id, secret key,
         * channel, order id, then content and price only for non-cash-card channels, and then user
         * id.
         */
        private boolean check() {
            getContext();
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

        /**
         * Factory hook so subclasses can build their own WebViewPaymentRequest type, which onBuild
         * then fills.
         */
        protected WebViewPaymentRequest doBuild(Context pContext) {
            return new WebViewPaymentRequest(pContext);
        }

        @Override
        protected MolRequest onBuild(Context pContext) {
            if (!check()) {
                return null;
            }
            WebViewPaymentRequest request = doBuild(pContext);
            request.mServiceId = mServiceId;
            request.mSecretKey = mSecretKey;
            request.mContent = mContent;
            request.mPrice = mPrice;
            request.mUserId = mUserId;
            request.mOrderId = mOrderId;
            request.mCurrency = mCurrency;
            request.mChannel = mChannel;
            // The version is fixed here and is included in the signed parameters.
            request.mVersion = "2";
            return request;
        }
    }

    private static final String FOR = "for";
    private static final String PRICE = "price";
    private static final String CHANNEL = "channel";
    private static final String SERVICE_ID = "sid";
    private static final String ORDER_ID = "orderid";
    private static final String USER_ID = "uid";
    private static final String VERSION = "v";
    private static final String SIGNATURE = "sig";

    private static final String HOST_URL = "https://sdk-server.example/sdk_server/";
    private static final String API_NAME = "init.php";

    /**
     * Every signed parameter name; the signature itself is excluded.
     */
    private static final String[] KEYS = {FOR, PRICE, CHANNEL, SERVICE_ID, ORDER_ID, USER_ID, VERSION};
    /**
     * Plain String compareTo order, which fixes the value order of the signature input.
     */
    private Comparator<String> mComparator = new Comparator<String>() {
        @Override
        public int compare(String pLhs, String pRhs) {
            return pLhs.compareTo(pRhs);
        }
    };
}
