/*
 * Asks the payment service for the final status of one order with a signed GET request, then turns
 * the JSON reply into a status code and description for the MolApiRequest base. The Builder
 * validates the service ID, secret key and order ID and copies them into a new request, and
 * onInitialRequest uses them to build the URL and a JSON reader.
 */
package com.jalbenex.seaplus.webview.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.jalbenex.seaplus.Log;
import com.jalbenex.seaplus.base.sdk.MD5Factory;
import com.jalbenex.seaplus.base.sdk.impl.MolApiRequest;
import com.jalbenex.seaplus.base.sdk.impl.Resources;
import com.jalbenex.seaplus.tool.connection.IConnection;
import com.jalbenex.seaplus.tool.connection.internet.httpurlconnection.HttpURLGetConnection;
import com.jalbenex.seaplus.tool.datareader.data.IDataReader;
import com.jalbenex.seaplus.tool.datareader.data.IDataReaderOption;
import com.jalbenex.seaplus.tool.datareader.data.impl.DataReaderOption;
import com.jalbenex.seaplus.tool.datareader.data.impl.JSONDataReader;
import com.jalbenex.seaplus.tool.utils.HttpUtils;

import java.util.Hashtable;

class WebViewResultInquiryApiRequest extends MolApiRequest {
    private static final String TAG = WebViewResultInquiryApiRequest.class.getName();

    private String mServiceId;
    private String mSecretKey;
    private String mOrderId;

    protected WebViewResultInquiryApiRequest(Context pContext) {
        super(pContext, TAG);
    }

    @Override
    protected IDataReader onInitialRequest(Context pContext) {
        // The signature is the MD5 of order ID, service ID and secret key, joined in that order
        // with no separator. The secret key is sent only inside this digest, never as its own
        // parameter.
        String signature = MD5Factory.md5(mOrderId + mServiceId + mSecretKey);

        // Hashtable rejects null values, and the Builder's non-empty checks rule those out for
        // these three fields.
        Hashtable<String, String> params = new Hashtable<String, String>();

        params.put("orderid", mOrderId);
        params.put("sid", mServiceId);
        params.put("sig", signature);

        String api = "http://wpay.easy2pay.co/inquiry" + HttpUtils.getParam(params, false, true);

        Log.d("api = " + api);

        IConnection iConnection = new HttpURLGetConnection(getContext(), api);
        IDataReaderOption iDataReaderOption = new DataReaderOption(iConnection);

        return new JSONDataReader(iDataReaderOption);
    }

    @Override
    protected boolean isSuccess(IDataReader pDataReader) {
        // Status 200, 601 and 602 count as success. Anything else fails, including the 0 used for
        // a missing or unparseable status.
        switch (getApiStatusCode(pDataReader)) {
            case 200:
            case 601:
            case 602:
                return true;
            default:
                return false;
        }
    }

    @Override
    protected int getApiStatusCode(IDataReader pDataReader) {
        // Starts at 0 so an empty or absent status maps to 0. A non-numeric value such as "abc"
        // also becomes 0 through the catch, while "601" parses to 601.
        int code = 0;

        String status = pDataReader.getTableData("status");

        if (!TextUtils.isEmpty(status)) {
            try {
                code = Integer.parseInt(status);
            } catch (Exception pE) {
                code = 0;
            }
        }

        return code;
    }

    @Override
    protected String getApiDescription(IDataReader pDataReader) {
        return pDataReader.getTableData("detail");
    }

    /**
     * Follows the same pattern as the outer request's builder: chained setters return G through
     * unchecked casts, check throws on an empty field, and onCheck is the subclass hook.
     */
    protected static class Builder<T extends WebViewResultInquiryApiRequest, G extends Builder> extends MolApiRequest.Builder<G> {
        private String mServiceId;
        private String mSecretKey;
        private String mOrderId;

        public Builder(Context pContext) {
            super(pContext);
        }

        public G serviceId(String pServiceId) {
            this.mServiceId = pServiceId;
            return (G) this;
        }

        public G secretKey(String pSecretKey) {
            this.mSecretKey = pSecretKey;
            return (G) this;
        }

        public G orderId(String pOrderId) {
            this.mOrderId = pOrderId;
            return (G) this;
        }

        protected boolean onCheck() {
            return true;
        }

        private boolean check() {
            if (TextUtils.isEmpty(mServiceId)) {
                throw new IllegalArgumentException(Resources.getString(78));
            }

            if (TextUtils.isEmpty(mSecretKey)) {
                throw new IllegalArgumentException(Resources.getString(79));
            }

            if (TextUtils.isEmpty(mOrderId)) {
                throw new IllegalArgumentException(Resources.getString(80));
            }

            return onCheck();
        }

        /**
         * Subclasses can override this to return their own request type.
         */
        protected WebViewResultInquiryApiRequest doBuild(Context pContext) {
            return new WebViewResultInquiryApiRequest(pContext);
        }

        @Override
        protected T onBuild(Context pContext) {
            WebViewResultInquiryApiRequest molApiRequest = null;

            // Returns null only when onCheck returns false, since missing fields throw from check
            // instead. The new request is created with the builder's own context rather than
            // pContext.
            if (check()) {
                molApiRequest = doBuild(getContext());
            } else {
                return (T) molApiRequest;
            }

            molApiRequest.mServiceId = mServiceId;
            molApiRequest.mSecretKey = mSecretKey;
            molApiRequest.mOrderId = mOrderId;

            return (T) molApiRequest;
        }
    }
}
