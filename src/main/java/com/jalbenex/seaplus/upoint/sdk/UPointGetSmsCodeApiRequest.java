/*
 * Asks the payment server for an SMS code for a mobile number with a signed GET request and
 * returns a JSON reader for the response. request() validates the number, fills MCC and MNC from
 * the SIM when the Builder left them empty, rejects unsupported networks and may replace the
 * operator before delegating to the base request. onInitialRequest is the hook that builds the
 * number in 62-prefixed form, the MD5 signature, the query parameters and the reader. The nested
 * Builder enforces the required fields and copies them into a new request.
 */
package com.jalbenex.seaplus.upoint.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.jalbenex.seaplus.Log;
import com.jalbenex.seaplus.base.sdk.MD5Factory;
import com.jalbenex.seaplus.base.sdk.Sdk;
import com.jalbenex.seaplus.base.sdk.impl.Resources;
import com.jalbenex.seaplus.tool.connection.IConnection;
import com.jalbenex.seaplus.tool.connection.internet.httpurlconnection.HttpURLGetConnection;
import com.jalbenex.seaplus.tool.datareader.data.IDataReader;
import com.jalbenex.seaplus.tool.datareader.data.IDataReaderOption;
import com.jalbenex.seaplus.tool.datareader.data.impl.DataReaderOption;
import com.jalbenex.seaplus.tool.datareader.data.impl.JSONDataReader;
import com.jalbenex.seaplus.tool.utils.HttpUtils;

import java.util.Hashtable;

final class UPointGetSmsCodeApiRequest extends BaseUPointApiRequest
{   
    /**
     * Passed to the base request as its tag.
     */
    private static final String TAG = UPointGetSmsCodeApiRequest.class.getName();
    
    private String mMsisdn;
    private String mMcc;
    private String mMnc;
    private String mOperator;
    private String mAmount;
    private String mItem;
    
    public UPointGetSmsCodeApiRequest(Context pContext)
    {
        super(pContext, TAG);
    }

    @Override
    public void request()
    {
        // Each failing check reports through updateError and returns before super.request() is
        // reached.
        if (!UPointUtils.checkMobileNumberFormat(this.mMsisdn))
        {
            updateError(999, Resources.getString(75));
            return;
        }
        
        if (TextUtils.isEmpty(this.mMcc) || TextUtils.isEmpty(this.mMnc))
        {
            // The SIM pair is used only when either Builder value is empty, and a null result ends
            // the request with error 303.
            String[] simOperator = Sdk.getSimOperator(getContext());
            if (simOperator == null)
            {
                updateError(303, Resources.getString(72));
                return;
            }
            
            this.mMcc = simOperator[0];
            this.mMnc = simOperator[1];
        }
        
        // Non-numeric values make Integer.parseInt throw NumberFormatException rather than report
        // an error.
        int mcc = Integer.parseInt(this.mMcc);
        int mnc = Integer.parseInt(this.mMnc);
        
        if (!Sdk.isSupportUPoint(mcc, mnc))
        {
            updateError(306, Resources.getString(73));
            return;
        }
        
        // Replaces whatever operator the Builder supplied when Sdk.isTelkomsel accepts the
        // network; other networks keep the Builder value.
        if (Sdk.isTelkomsel(mcc, mnc)) {
        	this.mOperator = "TELKOMSEL";
        }
        
        super.request();
    }
    
    @Override
    protected IDataReader onInitialRequest(Context pContext)
    {
        // Drops the first character and prefixes 62, e.g. "08123" becomes "628123". Both the
        // signature and the msisdn parameter use this form.
        String msisdn = "62" + this.mMsisdn.substring(1);
        String action = "getcode";
        // The concatenation order has to match what the server checks. The secret key is part of
        // the hash but is never sent as a parameter, and a null field is hashed as the text
        // "null".
        String sig = MD5Factory.md5(action + this.mAmount + this.mItem + msisdn + this.mOperator + this.mPartnerTransactionId + this.mServiceId + this.mSecretKey);
        
        // Hashtable rejects null values with NullPointerException, so the service id and
        // transaction id from the base class must be set, as well as the Builder fields.
        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("act", action);
        params.put("p_txid", this.mPartnerTransactionId);
        params.put("msisdn", msisdn);
        params.put("operator", this.mOperator);
        params.put("amount", this.mAmount);
        params.put("item", this.mItem);
        params.put("service_id", this.mServiceId);
        params.put("sig", sig);
        
        String api = "https://payments.example/sdk_server/init.php";
        api += HttpUtils.getParam(params, false, true);
        Log.d("api = " + api);
        
        IConnection iConnection = new HttpURLGetConnection(pContext, api);
        IDataReaderOption iDataReaderOption = new DataReaderOption(iConnection);
        // The returned reader wraps the GET connection through DataReaderOption and parses the
        // response as JSON.
        return new JSONDataReader(iDataReaderOption);
    }
    
    public static final class Builder extends BaseUPointApiRequest.Builder<UPointGetSmsCodeApiRequest, UPointGetSmsCodeApiRequest.Builder>
    {
        private String mMsisdn;
        private String mMcc;
        private String mMnc;
        private String mOperator;
        private String mAmount;
        private String mItem;
        
        public Builder(Context pContext)
        {
            super(pContext);
        }
        
        /**
         * Override default mcc set by SDK
         */
        public UPointGetSmsCodeApiRequest.Builder mcc(String pMcc)
        {
            this.mMcc = pMcc;
            return this;
        }
        
        /**
         * Override default mnc set by SDK
         */
        public UPointGetSmsCodeApiRequest.Builder mnc(String pMnc)
        {
            this.mMnc = pMnc;
            return this;
        }
        
        public UPointGetSmsCodeApiRequest.Builder msisdn(String pMsisdn)
        {
            this.mMsisdn = pMsisdn;
            return this;
        }
        
        public UPointGetSmsCodeApiRequest.Builder operator(String pOperator)
        {
            this.mOperator = pOperator;
            return this;
        }
        
        public UPointGetSmsCodeApiRequest.Builder amount(String pAmount)
        {
            this.mAmount = pAmount;
            return this;
        }
        
        public UPointGetSmsCodeApiRequest.Builder item(String pItem)
        {
            this.mItem = pItem;
            return this;
        }
        
        @Override
        protected boolean onCheck()
        {
            // MSISDN, operator, amount and item must be non-empty, while MCC and MNC are optional.
            // Throws IllegalArgumentException with a localized message for the first missing
            // field, in that order.
            if (TextUtils.isEmpty(mMsisdn))
            {
                throw new IllegalArgumentException(Resources.getString(64));
            }
            
            if (TextUtils.isEmpty(mOperator))
            {
                throw new IllegalArgumentException(Resources.getString(65));
            }
            
            if (TextUtils.isEmpty(mAmount))
            {
                throw new IllegalArgumentException(Resources.getString(66));
            }
            
            if (TextUtils.isEmpty(mItem))
            {
                throw new IllegalArgumentException(Resources.getString(67));
            }
            
            return true;
        }
        
        @Override
        protected UPointGetSmsCodeApiRequest doBuild(Context pContext)
        {
            // Copies the fields unchanged; the number format and network support are checked later
            // in request().
            UPointGetSmsCodeApiRequest uPointGetSmsCodeApiRequest = new UPointGetSmsCodeApiRequest(pContext);
            uPointGetSmsCodeApiRequest.mMsisdn = this.mMsisdn;
            uPointGetSmsCodeApiRequest.mOperator = this.mOperator;
            uPointGetSmsCodeApiRequest.mMcc = this.mMcc;
            uPointGetSmsCodeApiRequest.mMnc = this.mMnc;
            uPointGetSmsCodeApiRequest.mAmount = this.mAmount;
            uPointGetSmsCodeApiRequest.mItem = this.mItem;
            
            return uPointGetSmsCodeApiRequest;
        }
    }
}
