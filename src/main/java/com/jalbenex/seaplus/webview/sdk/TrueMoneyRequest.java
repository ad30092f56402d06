package com.jalbenex.seaplus.webview.sdk;

import android.content.Context;

/**
 * Payment with a TrueMoney card on the web payment page
 */
public final class TrueMoneyRequest extends WebViewRequest
{
    private TrueMoneyRequest(Context pContext)
    {
        super(pContext);
    }
    
    public static final class Builder extends WebViewRequest.Builder<TrueMoneyRequest, TrueMoneyRequest.Builder>
    {
        public Builder(Context pContext)
        {
            super(pContext, Channel.TRUEMONEY);
        }
        
        @Override
        protected TrueMoneyRequest doBuild(Context pContext)
        {
            return new TrueMoneyRequest(pContext);
        }
    }
}
