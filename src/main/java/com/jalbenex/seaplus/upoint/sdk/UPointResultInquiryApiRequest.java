package com.jalbenex.seaplus.upoint.sdk;

import android.content.Context;

import com.jalbenex.seaplus.Log;
import com.jalbenex.seaplus.base.sdk.MD5Factory;
import com.jalbenex.seaplus.tool.connection.IConnection;
import com.jalbenex.seaplus.tool.connection.internet.httpurlconnection.HttpURLGetConnection;
import com.jalbenex.seaplus.tool.datareader.data.IDataReader;
import com.jalbenex.seaplus.tool.datareader.data.IDataReaderOption;
import com.jalbenex.seaplus.tool.datareader.data.impl.DataReaderOption;
import com.jalbenex.seaplus.tool.datareader.data.impl.JSONDataReader;
import com.jalbenex.seaplus.tool.utils.HttpUtils;

import java.util.Hashtable;

/**
 * The UPoint transaction's state: status "200" paid, "100" pending
 */
final class UPointResultInquiryApiRequest extends BaseUPointApiRequest
{
    private static final String TAG = UPointResultInquiryApiRequest.class.getName();
    
    private UPointResultInquiryApiRequest(Context pContext)
    {
        super(pContext, TAG);
    }
    
    @Override
    protected IDataReader onInitialRequest(Context pContext)
    {
        String action = "inquiry";
        String sig = MD5Factory.md5(action + this.mPartnerTransactionId + this.mServiceId + this.mSecretKey);
        
        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("act", action);
        params.put("p_txid", this.mPartnerTransactionId);
        params.put("service_id", this.mServiceId);
        params.put("sig", sig);
        
        String api = API + HttpUtils.getParam(params, false, true);
        Log.d("api = " + api);
        
        IConnection iConnection = new HttpURLGetConnection(pContext, api);
        IDataReaderOption iDataReaderOption = new DataReaderOption(iConnection);
        return new JSONDataReader(iDataReaderOption);
    }
    
    @Override
    protected boolean isSuccess(IDataReader pDataReader)
    {
        int status = getApiStatusCode(pDataReader);
        return status == 200 || status == 100;
    }
    
    public static final class Builder extends BaseUPointApiRequest.Builder<UPointResultInquiryApiRequest, UPointResultInquiryApiRequest.Builder>
    {
        public Builder(Context pContext)
        {
            super(pContext);
        }
        
        @Override
        protected UPointResultInquiryApiRequest doBuild(Context pContext)
        {
            return new UPointResultInquiryApiRequest(pContext);
        }
    }
}
