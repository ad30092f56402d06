package com.jalbenex.seaplus.webview.sdk;

import android.content.Context;

/**
 * Payment with a 12Call card on the web payment page
 */
public final class OneTwoCallRequest extends WebViewRequest
{
    private OneTwoCallRequest(Context pContext)
    {
        super(pContext);
    }
    
    public static final class Builder extends WebViewRequest.Builder<OneTwoCallRequest, OneTwoCallRequest.Builder>
    {
        public Builder(Context pContext)
        {
            super(pContext, Channel.ONE_TWO_CALL);
        }
        
        @Override
        protected OneTwoCallRequest doBuild(Context pContext)
        {
            return new OneTwoCallRequest(pContext);
        }
    }
}
