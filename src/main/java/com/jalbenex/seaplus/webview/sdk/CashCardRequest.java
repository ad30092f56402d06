package com.jalbenex.seaplus.webview.sdk;

import android.content.Context;

/**
 * Payment with a every cash card card on the web payment page
 */
public final class CashCardRequest extends WebViewRequest
{
    private CashCardRequest(Context pContext)
    {
        super(pContext);
    }
    
    public static final class Builder extends WebViewRequest.Builder<CashCardRequest, CashCardRequest.Builder>
    {
        public Builder(Context pContext)
        {
            super(pContext, Channel.CASH_CARD);
        }
        
        @Override
        protected CashCardRequest doBuild(Context pContext)
        {
            return new CashCardRequest(pContext);
        }
    }
}
