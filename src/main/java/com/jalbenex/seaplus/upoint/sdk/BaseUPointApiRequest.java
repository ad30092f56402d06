package com.jalbenex.seaplus.upoint.sdk;

import android.content.Context;

import com.jalbenex.seaplus.base.sdk.impl.MolApiCallback;
import com.jalbenex.seaplus.base.sdk.impl.MolApiRequest;

abstract class BaseUPointApiRequest extends MolApiRequest
{
    /** The UPoint server of the SDK */
    static final String API = "https://payments.example/sdk_server/init.php";
    
    protected String mServiceId;
    protected String mSecretKey;
    protected String mPartnerTransactionId;
    
    BaseUPointApiRequest(Context pContext, String pTag)
    {
        super(pContext, pTag);
    }
    
    public static abstract class Builder<T extends BaseUPointApiRequest, G extends Builder> extends BaseBuilder<T, G>
    {
        private MolApiCallback mCallback;
        
        public Builder(Context pContext)
        {
            super(pContext);
        }
        
        public G callback(MolApiCallback pCallback)
        {
            mCallback = pCallback;
            return (G) this;
        }
        
        protected abstract T doBuild(Context pContext);
        
        @Override
        protected T onBuild(Context pContext)
        {
            T request = doBuild(pContext);
            BaseUPointApiRequest apiRequest = request;
            apiRequest.mServiceId = mServiceId;
            apiRequest.mSecretKey = mSecretKey;
            apiRequest.mPartnerTransactionId = mPartnerTransactionId;
            apiRequest.setCallback(mCallback);
            apiRequest.setLanguage(mLanguage);
            apiRequest.setErrorHandler(mErrorHandler);
            return request;
        }
    }
}
