/*
 * Base class for fluent builders that gather a service id, secret key, partner transaction id,
 * language and error handler, then create the product through build(). Each setter stores its
 * value and returns the builder as G, the subclass type. build() runs check(), which throws
 * IllegalArgumentException when the service id, secret key or partner transaction id is null or
 * empty. It then calls the onCheck() hook, and only when that passes is onBuild given the stored
 * Context.
 */
package com.jalbenex.seaplus.upoint.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.jalbenex.seaplus.Language;
import com.jalbenex.seaplus.base.sdk.impl.Resources;
import com.jalbenex.seaplus.tool.connection.handler.ErrorHandler;

public abstract class BaseBuilder<T, G extends BaseBuilder>
{
    private Context mContext;
    protected String mServiceId;
    protected String mSecretKey;
    protected String mPartnerTransactionId;
    protected Language mLanguage;
    protected ErrorHandler mErrorHandler;
    
    public BaseBuilder(Context pContext)
    {
        mContext = pContext;
    }
    
    protected Context getContext()
    {
        return mContext;
    }
    
    public G serviceId(String pServiceId)
    {
        mServiceId = pServiceId;
        // Casting to G keeps the subclass type through chaining, so serviceId(a).secretKey(b) can
        // still be followed by the subclass's own setters.
        return (G) BaseBuilder.this;
    }
    
    public G secretKey(String pSecretKey)
    {
        mSecretKey = pSecretKey;
        return (G) BaseBuilder.this;
    }
    
    public G partnerTransactionId(String pPartnerTransactionId)
    {
        mPartnerTransactionId = pPartnerTransactionId;
        return (G) BaseBuilder.this;
    }
    
    public G language(Language pLanguage)
    {
        mLanguage = pLanguage;
        return (G) BaseBuilder.this;
    }
    
    public G setErrorHandler(ErrorHandler pErrorHandler)
    {
        mErrorHandler = pErrorHandler;
        return (G) BaseBuilder.this;
    }
    
    /**
     * Extra validation hook for subclasses. It runs only after the three required strings pass,
     * and returning false makes build() return null instead of throwing.
     */
    protected boolean onCheck()
    {
        return true;
    }
    
    private boolean check()
    {
        if (TextUtils.isEmpty(mServiceId))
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
        
        return onCheck();
    }
    
    public T build()
    {
        if (check())
        {
            return onBuild(mContext);
        }
        
        return null;
    }
    
    protected abstract T onBuild(Context pContext);
}
