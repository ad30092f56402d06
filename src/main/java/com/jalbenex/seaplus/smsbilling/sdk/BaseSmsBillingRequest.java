package com.jalbenex.seaplus.smsbilling.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.jalbenex.seaplus.base.sdk.impl.MolRequest;
import com.jalbenex.seaplus.base.sdk.impl.Resources;

public abstract class BaseSmsBillingRequest extends MolRequest
{
    protected String mPartnerId;
    protected String mSecretKey;
    protected String mPartnerTransactionId;
    protected String mUserId;
    
    public BaseSmsBillingRequest(Context pContext)
    {
        super(pContext);
    }
    
    public static abstract class Builder<T extends BaseSmsBillingRequest, G extends Builder> extends MolRequest.Builder<T, G>
    {
        private String mPartnerId;
        private String mSecretKey;
        private String mPartnerTransactionId;
        private String mUserId;
        
        public Builder(Context pContext)
        {
            super(pContext);
        }
        
        public G partnerId(String pPartnerId)
        {
            mPartnerId = pPartnerId;
            return (G) this;
        }
        
        public G secretKey(String pSecretKey)
        {
            mSecretKey = pSecretKey;
            return (G) this;
        }
        
        public G partnerTransactionId(String pPartnerTransactionId)
        {
            mPartnerTransactionId = pPartnerTransactionId;
            return (G) this;
        }
        
        public G userId(String pUserId)
        {
            mUserId = pUserId;
            return (G) this;
        }
        
        protected boolean onCheck()
        {
            return true;
        }
        
        private boolean check()
        {
            if (TextUtils.isEmpty(mPartnerId))
            {
                throw new IllegalArgumentException(Resources.getString(61));
            }
            if (TextUtils.isEmpty(mSecretKey))
            {
                throw new IllegalArgumentException(Resources.getString(62));
            }
            if (TextUtils.isEmpty(mPartnerTransactionId))
            {
                throw new IllegalArgumentException(Resources.getString(63));
            }
            if (TextUtils.isEmpty(mUserId))
            {
                throw new IllegalArgumentException(Resources.getString(83));
            }
            return onCheck();
        }
        
        protected abstract T doBuild(Context pContext);
        
        @Override
        protected T onBuild(Context pContext)
        {
            if (!check())
            {
                return null;
            }
            T request = doBuild(pContext);
            request.mPartnerId = mPartnerId;
            request.mSecretKey = mSecretKey;
            request.mPartnerTransactionId = mPartnerTransactionId;
            request.mUserId = mUserId;
            return request;
        }
    }
}
