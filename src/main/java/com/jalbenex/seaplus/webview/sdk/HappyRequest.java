package com.jalbenex.seaplus.webview.sdk;

import android.content.Context;

/**
 * Payment with a Happy card on the web payment page
 */
public final class HappyRequest extends WebViewRequest
{
    private HappyRequest(Context pContext)
    {
        super(pContext);
    }
    
    public static final class Builder extends WebViewRequest.Builder<HappyRequest, HappyRequest.Builder>
    {
        public Builder(Context pContext)
        {
            super(pContext, Channel.HAPPY);
        }
        
        @Override
        protected HappyRequest doBuild(Context pContext)
        {
            return new HappyRequest(pContext);
        }
    }
}
